// Stand-in for the live-room SDK's camera preview view: a plain surface, no camera renders into it.
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.baijiayun.livecore.context.LPConstants;

public class LPCameraView extends SurfaceView {
    LPConstants.LPAspectRatio aspectRatio;

    public LPCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(LPConstants.LPAspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
