// Stand-in for the live-room SDK's remote video view: a plain surface, no decoder renders into it.
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.baijiayun.livecore.context.LPConstants;

public class LPVideoView extends SurfaceView {
    LPConstants.LPAspectRatio aspectRatio, mixModeAspectRatio;
    int waterMarkVisibility;

    public LPVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(LPConstants.LPAspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setMixModeAspectRatio(LPConstants.LPAspectRatio aspectRatio) {
        mixModeAspectRatio = aspectRatio;
    }

    public void setWaterMarkVisibility(int visibility) {
        waterMarkVisibility = visibility;
    }
}
