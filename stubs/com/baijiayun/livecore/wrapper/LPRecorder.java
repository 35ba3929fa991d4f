// Stand-in for the live-room SDK's camera and mic recorder: the states of publishing and of the
// attached video and audio; no device is opened and nothing is sent.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.wrapper.impl.LPCameraView;

public class LPRecorder {
    private LPCameraView preview;
    private boolean beautyFilterOpen, publishing, videoAttached, audioAttached;

    public void setPreview(LPCameraView preview) {
        this.preview = preview;
    }

    public void openBeautyFilter() {
        beautyFilterOpen = true;
    }

    public boolean isPublishing() {
        return publishing;
    }

    public void publish() {
        publishing = true;
    }

    public void attachAVideo() {
        attachVideo();
        audioAttached = true;
    }

    public void attachVideo() {
        videoAttached = true;
    }

    public void detachVideo() {
        videoAttached = false;
    }

    public boolean isVideoAttached() {
        return videoAttached;
    }

    public boolean isAudioAttached() {
        return audioAttached;
    }
}
