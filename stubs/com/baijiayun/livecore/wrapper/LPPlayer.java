// Stand-in for the live-room SDK's stream player: it keeps which stream plays where and reports the
// first frame of a video, but no stream is fetched or decoded.
package com.baijiayun.livecore.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LPPlayer {
    /** How long a video stream takes to its first frame. */
    public static final long FIRST_FRAME_MILLIS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LPPlayerListener> listeners = new ArrayList<>();
    private final Map<String, Object[]> videos = new HashMap<>();
    private final Set<String> audios = new HashSet<>();
    private boolean tcpWithIjk;

    public void setPlayTcpWitIjk(boolean tcpWithIjk) {
        this.tcpWithIjk = tcpWithIjk;
    }

    public void addPlayerListener(LPPlayerListener listener) {
        listeners.add(listener);
    }

    public void playVideo(String mediaId, LPVideoView view, LPConstants.VideoDefinition definition) {
        Object[] stream = {view, definition};
        videos.put(mediaId, stream);
        handler.postDelayed(() -> {
            if (videos.get(mediaId) != stream) return;
            for (LPPlayerListener listener : new ArrayList<>(listeners)) listener.onReadyToPlay(mediaId);
        }, FIRST_FRAME_MILLIS);
    }

    public void playAudio(String mediaId) {
        audios.add(mediaId);
    }

    public void playAVClose(String mediaId) {
        videos.remove(mediaId);
        audios.remove(mediaId);
    }

    /** The view and definition the media's video plays in, or null. */
    public Object[] getVideo(String mediaId) {
        return videos.get(mediaId);
    }

    public boolean isPlayingAudio(String mediaId) {
        return audios.contains(mediaId);
    }
}
