// Stand-in for the live-room SDK's speaker queue of one room member.
package com.baijiayun.livecore.context;

import com.baijiayun.livecore.models.imodels.IMediaModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SpeakQueueVM {
    private final RoomServer server;
    private final PublishSubject<List<IMediaModel>> activeUsers = PublishSubject.create();

    SpeakQueueVM(RoomServer server) {
        this.server = server;
    }

    public Observable<List<IMediaModel>> getObservableOfActiveUsers() {
        return activeUsers;
    }

    public Observable<IMediaModel> getObservableOfMediaPublish() {
        return server.mediaPublish;
    }

    public void requestActiveUsers() {
        activeUsers.onNext(new ArrayList<>(server.activeUsers));
    }
}
