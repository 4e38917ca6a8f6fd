/*
 * A CWAC CameraFragment subclass that inflates its own layout, takes the CameraView out of it and
 * hands it to the base class through setCameraView before returning the root. A touch listener on
 * that view restarts autofocus on each press, but only when the base class reports autofocus is
 * available. The public cameraView field lets other code reach the preview after onCreateView has
 * run.
 */
package gartetor.com.br.nufitness.fragments;

import gartetor.com.br.nufitness.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.commonsware.cwac.camera.CameraFragment;
import com.commonsware.cwac.camera.CameraView;

public class GartetorCameraFragment extends CameraFragment {

    public CameraView cameraView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false for attachToRoot matters, because the fragment system adds the returned
        // view to the container itself.
        View rootView = inflater.inflate(
                R.layout.fragment_camera,
                container,
                false);
        cameraView = rootView.findViewById(R.id.camera);

        FrameLayout.LayoutParams lps =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

        // Tapping the preview refocuses the camera
        cameraView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the initial press triggers a refocus, so a drag across the preview does not
                // restart focus many times.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    if (isAutoFocusAvailable()) {
                        cancelAutoFocus();
                        autoFocus();
                    }
                }

                // Returning true consumes every touch event, so the view's own handling never sees
                // it.
                return true;
            }
        });
        setCameraView(cameraView);

        return rootView;
    }

}
