// Stand-in for the live-room SDK's player listener.
package com.baijiayun.livecore.wrapper.listener;

public interface LPPlayerListener {
    void onPlayVideoSuccess(String mediaId);

    void onPlayAudioSuccess(String mediaId);

    void onPlayClose(String mediaId);

    void onReadyToPlay(String mediaId);

    void onStreamConnectionChange(String mediaId, boolean connected);
}
