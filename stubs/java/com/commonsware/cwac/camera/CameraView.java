// Stand-in for CWAC camera's CameraView: an empty preview area (no camera device here).
package com.commonsware.cwac.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
