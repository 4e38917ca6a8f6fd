/*
 * Shows a full-screen camera preview with an outline overlay for one pose, takes one photo into
 * the file the caller supplied, and reports how the screen was left as an activity result.
 * onCreate reads the destination Uri and the pose title from the launching Intent, chooses the
 * overlay and heading, and builds a Fotoapparat instance on the back lens. onStart and onStop open
 * and release the camera with the activity's visibility. Capture and skip share one click handler
 * that plays a short press animation and then either saves a picture and returns RESULT_OK or
 * returns RESULT_CANCELED. The back key returns RESULT_CODE_BACK, and isBack tracks the active
 * lens for the flip button.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.selector.JpegQualitySelectorsKt;
import io.fotoapparat.view.CameraView;

import java.io.File;

import kotlin.Unit;

import static io.fotoapparat.log.LoggersKt.fileLogger;
import static io.fotoapparat.log.LoggersKt.logcat;
import static io.fotoapparat.log.LoggersKt.loggers;
import static io.fotoapparat.selector.LensPositionSelectorsKt.back;
import static io.fotoapparat.selector.LensPositionSelectorsKt.front;
import static io.fotoapparat.selector.ResolutionSelectorsKt.highestResolution;

public class CameraTestActivity extends AppCompatActivity {

    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.capture)
    ImageView capture;
    Fotoapparat fotoapparat;
    /**
     * Returned only by onBackPressed; 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so
     * the caller can tell leaving by the back key apart from skipping.
     */
    public static final int RESULT_CODE_BACK = 2;
    /**
     * Destination of the captured JPEG, read from the MediaStore.EXTRA_OUTPUT extra; its getPath()
     * is used directly as a filesystem path when saving.
     */
    private Uri fotoUri;
    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.toggleCamera)
    ImageView toggleCamera;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mask)
    ImageView mask;
    /**
     * Starts true to match lensPosition(back()) in onCreate and is inverted after every switch in
     * toggleCamera.
     */
    public boolean isBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_test);
        setStatusBarTranslucent(true);
        ButterKnife.bind(this);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Camera", null);

        // The launching Intent must carry extras; getExtras() returning null makes this line throw
        // before the camera is built.
        fotoUri = (Uri) getIntent().getExtras().get(MediaStore.EXTRA_OUTPUT);

        // The "title" extra must be present, since equals is called on it; a value other than
        // Front, Side or Back keeps the layout's default mask and title.
        String type = getIntent().getStringExtra("title");
        if(type.equals("Front")){
            mask.setImageResource(R.drawable.imgmaskfront);
            title.setText(getString(R.string.front));
        }else if(type.equals("Side")){
            mask.setImageResource(R.drawable.imgmaskside);
            title.setText(R.string.side);
        }else if(type.equals("Back")){
            mask.setImageResource(R.drawable.imgmaskback);
            title.setText(R.string.back);
        }

        // Building does not open the camera; start() in onStart does. The preview is
        // center-cropped to fill the view, photos use the highest resolution and JPEG quality, and
        // logs go both to logcat and to a file.
        fotoapparat = Fotoapparat.with(this)
                .into(cameraView)
                .previewScaleType(ScaleType.CenterCrop)
                .photoResolution(highestResolution())
                .lensPosition(back())
                .jpegQuality(JpegQualitySelectorsKt.highestQuality())
                .logger(loggers(
                        logcat(),
                        fileLogger(this)
                ))
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened each time the activity becomes visible and released in onStop, so
        // it is not held while another screen is in front.
        fotoapparat.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fotoapparat.stop();
    }

    /**
     * Switches to the other lens with a standard configuration and then flips the flag; for
     * example, from the back lens it calls switchTo(front()) and isBack becomes false.
     */
    public void toggleCamera(){
        if(isBack) {
            CameraConfiguration configuration = CameraConfiguration.standard();
            fotoapparat.switchTo(front(), configuration);
        }
        else {
            CameraConfiguration configuration = CameraConfiguration.standard();
            fotoapparat.switchTo(back(), configuration);
        }

        isBack = !isBack;
    }

    @OnClick({ R.id.capture, R.id.skip})
    public void onViewClicked(final View view) {
        //region Botao animado
        AnimatorSet animatorSet = new AnimatorSet();
        // Scaling from 85% back to full size over 350 ms with the overshoot interpolator gives the
        // button a bounce; the Y animator below mirrors it.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.85f, 1f);
        animatorX.setDuration(350);
        animatorX.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.85f, 1f);
        animatorY.setDuration(350);
        animatorY.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);

        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();

        // The action waits 350 ms, the animation's length, so the bounce finishes before views are
        // hidden or the activity closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
        //endregion
                switch (view.getId()) {
                    case R.id.capture:
                        // Hiding the capture button, preview and mask means the button cannot be
                        // pressed again while the photo is being saved.
                        view.setVisibility(View.GONE);
                        cameraView.setVisibility(View.GONE);
                        mask.setVisibility(View.GONE);
                        // takePicture is asynchronous: saveToFile writes the photo to fotoUri's
                        // path, and only when that write is done is RESULT_OK set and the activity
                        // finished.
                        fotoapparat
                                .takePicture()
                                .saveToFile(new File(fotoUri.getPath()))
                                .whenDone(new WhenDoneListener<Unit>() {
                                    @Override
                                    public void whenDone(Unit unit) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });

                        break;
                    case R.id.skip:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                }
            }
        }, 350);
    }

    /**
     * onCreate passes true, so the window is laid out behind a translucent status bar.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Plays a 1300 ms flip animation on the icon and switches the lens at once, without waiting
     * for the animation to end.
     */
    @OnClick(R.id.toggleCamera)
    public void onViewClicked() {
        YoYo.with(Techniques.FlipInY)
                .duration(1300)
                .playOn(toggleCamera);
        toggleCamera();
    }

    /**
     * Overrides the default RESULT_CANCELED, which the skip button already uses, with
     * RESULT_CODE_BACK.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CODE_BACK);
        finish();
    }
}
