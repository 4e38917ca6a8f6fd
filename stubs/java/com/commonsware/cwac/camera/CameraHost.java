// Stand-in for CWAC camera's CameraHost (the callbacks the stand-in fragment reports through).
package com.commonsware.cwac.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

public interface CameraHost extends Camera.AutoFocusCallback {
    enum RecordingHint { STILL_ONLY, ANY }

    void saveImage(PictureTransaction xact, Bitmap bitmap);
}
