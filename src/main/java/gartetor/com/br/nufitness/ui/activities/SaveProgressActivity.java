/*
 * Collects up to three local photo paths (front, side, back) from the launching Intent, shows them
 * in a pager, and on confirm uploads them one at a time to S3 before sending a progress record.
 * callSend shows the loading overlay and calls uploadPhotos, which picks the first remaining path.
 * uploadPhoto compresses that photo, uploads it under a fresh key, and on completion deletes the
 * local file, nulls its path and calls uploadPhotos again. When no paths remain, a Progress built
 * from the stored keys and the typed weight goes to MyApi. The outcome arrives as a Progress or
 * EventSendProgressError event on the main thread.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.adapters.SendPhotosAdapter;
import gartetor.com.br.nufitness.events.EventSendProgressError;
import gartetor.com.br.nufitness.models.Progress;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.FileUtils;
import gartetor.com.br.nufitness.utils.GlideApp;
import gartetor.com.br.nufitness.utils.KeyboardUtil;
import gartetor.com.br.nufitness.utils.SnackbarUtil;
import gartetor.com.br.nufitness.utils.TextInputLayoutCenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.AWSStartupHandler;
import com.amazonaws.mobile.client.AWSStartupResult;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaveProgressActivity extends GartetorBaseActivity {

    /**
     * Type tags passed to uploadPhoto to choose which path field it reads and which key field it
     * fills.
     */
    public static final String FRONT = "FRONT";
    public static final String BACK = "BACK";
    public static final String SIDE = "SIDE";

    /**
     * Local paths of photos still to upload; null means the photo was never supplied or has
     * already been uploaded, so uploadPhotos uses these fields as its work queue.
     */
    String mPhotoPathFront = null;
    String mPhotoPathSide = null;
    String mPhotoPathBack = null;

    /**
     * S3 object keys given to each uploaded photo; they stay null for a photo that was never
     * supplied and end up in the Progress record.
     */
    public String photoFront;
    public String photoSide;
    public String photoBack;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.lbs)
    TextInputEditText lbs;
    @BindView(R.id.lbsInput)
    TextInputLayoutCenter lbsInput;
    @BindView(R.id.loadingFrame)
    FrameLayout loadingFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_progress);
        ButterKnife.bind(this);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Upload", null);
        // uploadPhoto later reads this client's configuration and credentials provider to build
        // its TransferUtility.
        AWSMobileClient.getInstance().initialize(this, new AWSStartupHandler() {
            @Override
            public void onComplete(AWSStartupResult awsStartupResult) {
                Log.d("YourMainActivity", "AWSMobileClient is instantiated and you are connected to AWS!");
            }
        }).execute();

        // Pages follow front, side, back order but only for extras present; with just "front" and
        // "back" the pager shows two pages.
        ArrayList<String> images = new ArrayList<>();

        if (getIntent().hasExtra("front")){
            mPhotoPathFront = getIntent().getStringExtra("front");
            images.add(mPhotoPathFront);
            Log.d("front", mPhotoPathFront);
        }

        if (getIntent().hasExtra("side")){
            mPhotoPathSide = getIntent().getStringExtra("side");
            images.add(mPhotoPathSide);
            Log.d("side", mPhotoPathSide);
        }

        if (getIntent().hasExtra("back")){
            mPhotoPathBack = getIntent().getStringExtra("back");
            images.add(mPhotoPathBack);
            Log.d("back", mPhotoPathBack);
        }

        SendPhotosAdapter sendPhotosAdapter = new SendPhotosAdapter(getSupportFragmentManager(), images, this);
        pager.setAdapter(sendPhotosAdapter);
        indicator.setViewPager(pager);

        // The keyboard's Done action starts the same send path as tapping the edit view; returning
        // true consumes the action.
        lbs.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    callSend();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Precondition: type is FRONT, SIDE or BACK and the matching path field is non-null, as
     * uploadPhotos ensures; otherwise file stays null before getPath is called.
     */
    public void uploadPhoto(final String type, final int photosSize){
        TransferUtility transferUtility =
                TransferUtility.builder()
                        .context(getApplicationContext())
                        .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                        .s3Client(new AmazonS3Client(AWSMobileClient.getInstance().getCredentialsProvider()))
                        .build();

        // Key has the form "<current millis>_<random UUID>.jpg", so each upload gets a distinct
        // object name.
        final String objectKey =
                    System.currentTimeMillis() + "_" +
                    UUID.randomUUID().toString() + ".jpg";

        File file = null;

        // The key is recorded before the upload starts, so it is already in place when the final
        // Progress record is built.
        if (type.equals(FRONT)){
            photoFront = objectKey;
            file = new File(mPhotoPathFront);
        } else if (type.equals(SIDE)){
            photoSide = objectKey;
            file = new File(mPhotoPathSide);
        } else if (type.equals(BACK)) {
            photoBack = objectKey;
            file = new File(mPhotoPathBack);
        }

        // Luban writes a compressed copy and passes it to onSuccess; that copy, not the original
        // file, is what gets uploaded.
        Luban.compress(this, new File(file.getPath()))
                .putGear(1)
                .launch(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {

                        try {
                            Log.d("uploadS3", "objectKey = " + objectKey);
                            // Uploads to the bucket named in resources with public read access, so
                            // the image_url + key address used below can fetch it.
                            TransferObserver uploadObserver =
                                    transferUtility.upload(
                                            getResources().getString(R.string.bucket),
                                            objectKey,
                                            file,
                                            CannedAccessControlList.PublicRead);

                            // Attach a listener to the observer to get state update and progress notifications
                            uploadObserver.setTransferListener(new TransferListener() {

                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    // On completion the image is prefetched into Glide's disk
                                    // cache at 540x960, so later displays of that URL can be
                                    // served from cache.
                                    if (state.equals(TransferState.COMPLETED)) {

                                        // Handle a completed upload.
                                        GlideApp.with(GartetorApp.getAppContext())
                                                .load(getString(R.string.image_url) + objectKey)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .downloadOnly(540, 960);

                                        // Nulling the path removes the photo from the queue;
                                        // without it uploadPhotos would select the same photo
                                        // again.
                                        if (type.equals(FRONT)){
                                            FileUtils.deleteFile(mPhotoPathFront);
                                            mPhotoPathFront = null;
                                        } else if (type.equals(SIDE)){
                                            FileUtils.deleteFile(mPhotoPathSide);
                                            mPhotoPathSide = null;
                                        } else if (type.equals(BACK)){
                                            FileUtils.deleteFile(mPhotoPathBack);
                                            mPhotoPathBack = null;
                                        }

                                        // Continues the chain: the next remaining photo is
                                        // uploaded, or the record is sent if none remain.
                                        uploadPhotos();

                                    } else if (state.equals(TransferState.FAILED)){
                                        // Hiding the overlay lets the user retry; photos already
                                        // uploaded have null paths, so a retry resumes with the
                                        // remaining ones.
                                        SnackbarUtil.showSnackbar(pager, getString(R.string.network_error),
                                                Snackbar.LENGTH_SHORT, R.color.error);
                                        loadingFrame.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                }

                                @Override
                                public void onError(int id, Exception ex) {
                                    Log.d("error", "error");
                                }

                            });
                        } catch (Exception e){
                            // Covers failures while starting the upload; the user sees the same
                            // network error as a failed transfer.
                            e.printStackTrace();
                            SnackbarUtil.showSnackbar(pager, getString(R.string.network_error),
                                    Snackbar.LENGTH_SHORT, R.color.error);
                            loadingFrame.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression failed, so nothing was uploaded for this photo and its path
                        // stays queued.
                        SnackbarUtil.showSnackbar(pager, getString(R.string.compress_error),
                                Snackbar.LENGTH_SHORT, R.color.error);
                        loadingFrame.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Counts remaining photos and uploads the first in front, side, back order; each completion
     * calls back here, so uploads run one at a time. Example: front and back set gives count 2 and
     * FRONT; after it completes, count 1 and BACK; then count 0 sends the record.
     */
    public void uploadPhotos(){
        int photosSize = 0;
        if (mPhotoPathFront != null){
            photosSize++;
        }
        if (mPhotoPathSide != null){
            photosSize++;
        }
        if (mPhotoPathBack != null){
            photosSize++;
        }

        if (photosSize > 0){
            if (mPhotoPathFront != null){
                uploadPhoto(FRONT, photosSize);
            }
            else if (mPhotoPathSide != null){
                uploadPhoto(SIDE, photosSize);
            }
            else if (mPhotoPathBack != null){
                uploadPhoto(BACK, photosSize);
            }
        } else {
            // Keys are null for photos never supplied; the weight is the raw text from the input
            // field.
            Progress progress = new Progress(photoFront, photoSide, photoBack,
                    lbs.getText().toString(), GartetorSharedPreferences.getInstance().getActiveUser().id);
            // Basic auth header: Base64 of "email:password" from shared preferences, with NO_WRAP
            // so the header value has no line breaks.
            String auth =  "Basic " + Base64.encodeToString((
                    GartetorSharedPreferences.getInstance().getActiveUser().email + ":" +
                            GartetorSharedPreferences.getInstance().getStringValue("password")).getBytes(), Base64.NO_WRAP);
            // The response is not returned here; it comes back through the onEvent handlers below.
            MyApi.getInstance().sendProgress(auth, progress);
        }
    }

    /**
     * The overlay shown here stays up until a success event finishes the screen or an error path
     * hides it.
     */
    public void callSend(){
        KeyboardUtil.hideKeyboard(this, lbs);
        loadingFrame.setVisibility(View.VISIBLE);

        uploadPhotos();
    }

    @OnClick(R.id.edit)
    public void onViewClicked() {
        callSend();
    }

    /**
     * Hands the saved Progress back to the caller in the result Intent with RESULT_OK and closes
     * the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Progress progress){
        Intent intent = new Intent();
        intent.putExtra("progress", progress);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSendProgressError error){
        SnackbarUtil.showSnackbar(pager, getString(R.string.network_error),
                Snackbar.LENGTH_SHORT, R.color.error);
        loadingFrame.setVisibility(View.GONE);
    }
}
