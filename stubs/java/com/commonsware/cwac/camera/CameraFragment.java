// Stand-in for CWAC camera's CameraFragment: no camera device; takePicture hands the activity's
// CameraHost a plain grey placeholder Bitmap on the main looper, and autoFocus reports success.
package com.commonsware.cwac.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class CameraFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraView cameraView;
    private CameraHost host;

    public void setCameraView(CameraView cameraView) {
        this.cameraView = cameraView;
        host = ((CameraHostProvider) getActivity()).getCameraHost();
    }

    public boolean isAutoFocusAvailable() {
        return cameraView != null;
    }

    public void autoFocus() {
        main.post(() -> host.onAutoFocus(true, null));
    }

    public void cancelAutoFocus() {
    }

    public void setFlashMode(String mode) {
    }

    /**
     * needByteArray is ignored and the library's byte-array saveImage is never called; with
     * needBitmap false nothing is delivered.
     */
    public void takePicture(boolean needBitmap, boolean needByteArray) {
        if (cameraView == null) throw new IllegalStateException("Preview mode must have started before you can take a picture");
        final PictureTransaction xact = new PictureTransaction(host);
        main.post(() -> {
            if (!needBitmap) return;
            Bitmap b = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.GRAY);
            host.saveImage(xact, b);
        });
    }
}
