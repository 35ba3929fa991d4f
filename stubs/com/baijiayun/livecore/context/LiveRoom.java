// Stand-in for the live-room SDK's room, as one user entered it, on the in-memory RoomServer.
package com.baijiayun.livecore.context;

import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;

import io.reactivex.Observable;

public class LiveRoom {
    private final RoomServer server;
    private final LPUserModel currentUser;
    private final boolean pptLayout;
    private final LPRecorder recorder = new LPRecorder();
    private final LPPlayer player = new LPPlayer();
    private final SpeakQueueVM speakQueueVM;

    private LiveRoom(RoomServer server, LPUserModel currentUser, boolean pptLayout) {
        this.server = server;
        this.currentUser = currentUser;
        this.pptLayout = pptLayout;
        speakQueueVM = new SpeakQueueVM(server);
    }

    public static LiveRoom enterRoom(String roomId, LPUserModel user, boolean pptLayout) {
        RoomServer server = RoomServer.of(roomId);
        server.join(user);
        return new LiveRoom(server, user, pptLayout);
    }

    public void quitRoom() {
        server.leave(currentUser);
    }

    public LPUserModel getCurrentUser() {
        return currentUser;
    }

    public boolean isTeacherOrAssistant() {
        return currentUser.getType() != LPConstants.LPUserType.Student;
    }

    public boolean isPPTLayout() {
        return pptLayout;
    }

    public boolean isClassStarted() {
        return server.classStarted;
    }

    public void requestClassStart() {
        server.startClass();
    }

    /** The teacher in the room, or null while none is. */
    public LPUserModel getTeacherUser() {
        return server.teacher;
    }

    public Observable<Boolean> getObservableOfClassStarted() {
        return server.classStartedChanges;
    }

    public Observable<LPUserModel> getObservableOfTeacherIn() {
        return server.teacherIn;
    }

    public Observable<LPUserModel> getObservableOfTeacherOut() {
        return server.teacherOut;
    }

    public LPRecorder getRecorder() {
        return recorder;
    }

    public LPPlayer getPlayer() {
        return player;
    }

    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueVM;
    }
}
