// Stand-in for CWAC camera's CameraUtils: picks the supported preview size closest to the view's aspect ratio.
package com.commonsware.cwac.camera;

import android.hardware.Camera;

public class CameraUtils {
    public static Camera.Size getOptimalPreviewSize(int displayOrientation, int width, int height,
            Camera.Parameters parameters) {
        double target = displayOrientation == 90 || displayOrientation == 270
                ? (double) height / width : (double) width / height;
        Camera.Size best = null;
        for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
            if (best == null || Math.abs((double) s.width / s.height - target)
                    < Math.abs((double) best.width / best.height - target)) best = s;
        }
        return best;
    }
}
