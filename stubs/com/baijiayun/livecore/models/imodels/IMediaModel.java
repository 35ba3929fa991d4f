// Stand-in for the live-room SDK's media model: what one user publishes.
package com.baijiayun.livecore.models.imodels;

public interface IMediaModel {
    boolean isVideoOn();

    boolean isAudioOn();

    String getMediaId();
}
