/*
 * Turns the video URI passed to the screen into a local file, uploads it to the S3 bucket under a
 * fresh key, and on completion sends that key with the exercise id to the server using Basic
 * credentials read from stored preferences. onCreate starts the first attempt and the retry button
 * starts more. Each attempt builds a new key but reuses the resolved video file. Transfer failures
 * and EventSendVideoError events switch the screen to its error state, while a Message event sets
 * RESULT_OK and closes it.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventSendVideoError;
import gartetor.com.br.nufitness.models.Message;
import gartetor.com.br.nufitness.models.SendVideoRequest;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.SnackbarUtil;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.AWSStartupHandler;
import com.amazonaws.mobile.client.AWSStartupResult;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

/**
 * Uploads the recorded video of the "uri" extra, then sends it for the training detail of the
 * "exercise_id" extra. Returns RESULT_OK once the server has it.
 */
public class UploadVideoActivity extends GartetorBaseActivity {

    ProgressBar progress;
    TextView status;
    Button tryAgain;
    /**
     * Resolved on the first attempt that gets this far and reused by retries, so a content URI is
     * copied to the cache once; if resolving throws, it stays null and the next retry tries again.
     */
    File video;

    /**
     * Stores the file in the bucket under key; the listener hears the transfer's states.
     */
    public static void upload(Context context, File file, String key, TransferListener listener) {
        // Starts the AWS mobile client, whose configuration and credentials provider the transfer
        // utility below is built from; the startup callback does nothing.
        AWSMobileClient.getInstance().initialize(context, new AWSStartupHandler() {
            @Override
            public void onComplete(AWSStartupResult awsStartupResult) {
            }
        }).execute();
        TransferUtility transferUtility = TransferUtility.builder()
                .context(context.getApplicationContext())
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(new AmazonS3Client(AWSMobileClient.getInstance().getCredentialsProvider()))
                .build();
        // The bucket name comes from a string resource, the object is stored with a public-read
        // ACL, and the listener is attached to the observer the upload returns.
        transferUtility.upload(context.getString(R.string.bucket), key, file, CannedAccessControlList.PublicRead)
                .setTransferListener(listener);
    }

    /**
     * Builds "<millis>_<uuid><extension>", for example with ".mp4"; the random UUID keeps two keys
     * made in the same millisecond apart.
     */
    public static String newKey(String extension) {
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString() + extension;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        progress = findViewById(R.id.progress);
        status = findViewById(R.id.status);
        tryAgain = findViewById(R.id.tryAgain);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        // The first attempt begins as soon as the views are bound; later attempts come only from
        // the retry button.
        upload();
    }

    /**
     * Puts the screen in its sending state, then resolves the video and starts the transfer;
     * anything thrown meanwhile, such as a missing "uri" extra making uri.getScheme fail or an
     * unreadable content URI, lands in the catch and shows the error state.
     */
    void upload() {
        progress.setVisibility(View.VISIBLE);
        tryAgain.setVisibility(View.GONE);
        status.setText(R.string.form_sending_video);
        // A new key per attempt, so each retry uploads to a different object name.
        final String key = newKey(".mp4");
        try {
            if (video == null) {
                video = videoFile(getIntent().getParcelableExtra("uri"));
            }
            upload(this, video, key, new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only a completed transfer sends the key; the header is "Basic " plus Base64
                    // of "email:password", with NO_WRAP so no line break ends up in the header
                    // value.
                    if (state.equals(TransferState.COMPLETED)) {
                        String auth = "Basic " + Base64.encodeToString((GartetorSharedPreferences.getInstance().getActiveUser().email
                                + ":" + GartetorSharedPreferences.getInstance().getStringValue("password")).getBytes(), Base64.NO_WRAP);
                        // The send call's result is not read here; this screen only reacts to the
                        // Message and EventSendVideoError events handled at the end of the class.
                        MyApi.getInstance().sendVideo(auth, new SendVideoRequest(getIntent().getStringExtra("exercise_id"), key));
                    } else if (state.equals(TransferState.FAILED)) {
                        showError();
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
                    showError();
                }
            });
        } catch (Exception e) {
            showError();
        }
    }

    /**
     * A content uri is copied to the cache first; a file uri is used as it is.
     */
    File videoFile(Uri uri) throws IOException {
        if (!"content".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Always the same cache name, so each copy overwrites the previous one.
        File file = new File(getCacheDir(), "upload.mp4");
        // try-with-resources closes both streams even when copying fails; the IOException then
        // reaches the catch in upload.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, ending the loop; each pass writes exactly the n
            // bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /**
     * Hides the spinner, shows the retry button and error text, and flashes a short snackbar
     * anchored on the status view.
     */
    void showError() {
        progress.setVisibility(View.GONE);
        tryAgain.setVisibility(View.VISIBLE);
        status.setText(R.string.form_video_error);
        SnackbarUtil.showSnackbar(status, getString(R.string.network_error), Snackbar.LENGTH_SHORT, R.color.error);
    }

    /**
     * Any Message event ends the screen with RESULT_OK, whatever its contents.
     */
    @Subscribe
    public void onEvent(Message message) {
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe
    public void onEvent(EventSendVideoError error) {
        showError();
    }
}
