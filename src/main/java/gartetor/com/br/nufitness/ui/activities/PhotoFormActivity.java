/*
 * Base for the sign-up and profile-edit screens, sharing the photo flow and the loading view.
 * Tapping the photo asks for the camera permission and opens CameraActivity to write profile.jpg
 * in the cache directory. On an OK result that file is uploaded under a new key; when the upload
 * completes, photo becomes the image URL plus the key and is drawn as a circle. Subclasses read
 * photo when building their requests and call showLoading and hideLoading around network work. A
 * subclass that overrides onActivityResult must call super for the upload to happen.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.utils.GlideApp;
import gartetor.com.br.nufitness.utils.SnackbarUtil;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The sign-up and edit-profile forms: the profile photo taken with CameraActivity and uploaded,
 * the form hidden while loading, and the up button.
 */
public abstract class PhotoFormActivity extends GartetorBaseActivity {

    /**
     * Request code that ties CameraActivity's result to the upload in onActivityResult.
     */
    public static final int REQUEST_PHOTO = 31;

    @BindView(R.id.photoImg)
    ImageView photoImg;
    @BindView(R.id.email_login_form)
    LinearLayout emailLoginForm;
    @BindView(br.com.gartetor.rqxpersonal.R.id.progressLayout)
    LinearLayout progressLayout;

    /**
     * Photo URL shared with subclasses, set by them or by a completed upload.
     */
    String photo;

    void loadPhoto() {
        // Glide shows the round placeholder while loading and crops the image to a circle.
        GlideApp.with(this).load(photo).placeholder(R.drawable.round_placeholder).transform(new CropCircleTransformation()).into(photoImg);
    }

    @OnClick(R.id.photoImg)
    public void onViewClicked() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(PhotoFormActivity.this, CameraActivity.class);
                // EXTRA_OUTPUT tells the camera where to write; onActivityResult reads that same
                // cache file back.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getCacheDir(), "profile.jpg")));
                startActivityForResult(intent, REQUEST_PHOTO);
            }

            @Override
            public void onDenied(String permission) {
                SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.need_your_permission), Snackbar.LENGTH_SHORT, R.color.error);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer to PermissionsManager; without this, onGranted and onDenied
        // above would not run.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Uploads the photo CameraActivity took, then shows it, or the network error when it failed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the current photo as it is.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK) {
            return;
        }
        showLoading();
        final String key = UploadVideoActivity.newKey(".jpg");
        UploadVideoActivity.upload(this, new File(getCacheDir(), "profile.jpg"), key, new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED and FAILED end the loading view; other states keep it shown.
                if (state.equals(TransferState.COMPLETED)) {
                    hideLoading();
                    photo = getString(R.string.image_url) + key;
                    loadPhoto();
                } else if (state.equals(TransferState.FAILED)) {
                    hideLoading();
                    SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.network_error), Snackbar.LENGTH_SHORT, R.color.error);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
            }
        });
    }

    public void showLoading() {
        emailLoginForm.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        emailLoginForm.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
