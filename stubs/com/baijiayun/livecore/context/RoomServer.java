// Stand-in for the live-room server, in memory: the rooms entered with one id share it, and its
// public methods are what the other users of the room do (a teacher joins or leaves, a user
// publishes media, the class starts or ends).
package com.baijiayun.livecore.context;

import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RoomServer {
    private static final Map<String, RoomServer> servers = new HashMap<>();

    boolean classStarted;
    LPUserModel teacher;
    final List<IMediaModel> activeUsers = new ArrayList<>();
    final PublishSubject<Boolean> classStartedChanges = PublishSubject.create();
    final PublishSubject<LPUserModel> teacherIn = PublishSubject.create();
    final PublishSubject<LPUserModel> teacherOut = PublishSubject.create();
    final PublishSubject<IMediaModel> mediaPublish = PublishSubject.create();

    public static synchronized RoomServer of(String roomId) {
        return servers.computeIfAbsent(roomId, id -> new RoomServer());
    }

    public void join(LPUserModel user) {
        if (user.getType() != LPConstants.LPUserType.Teacher) return;
        teacher = user;
        teacherIn.onNext(user);
    }

    public void leave(LPUserModel user) {
        if (user != teacher) return;
        teacher = null;
        teacherOut.onNext(user);
    }

    public void startClass() {
        classStarted = true;
        classStartedChanges.onNext(true);
    }

    public void endClass() {
        classStarted = false;
        classStartedChanges.onNext(false);
    }

    public void publish(String mediaId, boolean videoOn, boolean audioOn) {
        IMediaModel media = new IMediaModel() {
            public boolean isVideoOn() { return videoOn; }
            public boolean isAudioOn() { return audioOn; }
            public String getMediaId() { return mediaId; }
        };
        activeUsers.removeIf(m -> m.getMediaId().equals(mediaId));
        if (videoOn || audioOn) activeUsers.add(media);
        mediaPublish.onNext(media);
    }
}
