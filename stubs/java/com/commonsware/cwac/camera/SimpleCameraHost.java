// Stand-in for CWAC camera's SimpleCameraHost: defaults for the host callbacks the app overrides.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * Lacks most of the library host's callbacks, such as saving JPEG bytes to a file; those here
 * return fixed defaults.
 */
public class SimpleCameraHost implements CameraHost {
    public SimpleCameraHost(Context context) {
    }

    public Camera.Parameters adjustPictureParameters(PictureTransaction xact, Camera.Parameters parameters) {
        return parameters;
    }

    public Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters) {
        return CameraUtils.getOptimalPreviewSize(displayOrientation, width, height, parameters);
    }

    protected boolean useFrontFacingCamera() {
        return false;
    }

    public boolean mirrorFFC() {
        return false;
    }

    public boolean useFullBleedPreview() {
        return false;
    }

    public RecordingHint getRecordingHint() {
        return RecordingHint.ANY;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    @Override
    public void saveImage(PictureTransaction xact, Bitmap bitmap) {
    }
}
