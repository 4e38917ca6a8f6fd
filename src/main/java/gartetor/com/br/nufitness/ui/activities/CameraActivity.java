/*
 * Captures one image and writes it as a JPEG to the output address from the launching intent, then
 * finishes with a result. The activity hosts a GartetorCameraFragment, and as CameraHostProvider
 * it hands out an inner GartetorCameraHost that reads the activity's frontCam and flashCam flags
 * and the shutter button. Clicks first play a bounce animation, and the action runs 150 ms later;
 * the shutter is disabled during focusing and capture and enabled again by a timer, by the
 * autofocus callback or by a failed capture. The camera path (saveImage) and the gallery path
 * (resizeGaleryCrop) both center-crop to a thumbnail and overwrite the same file.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.fragments.GartetorCameraFragment;
import gartetor.com.br.nufitness.utils.FixedAspectRatioFrameLayout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraHostProvider;
import com.commonsware.cwac.camera.CameraUtils;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes one photo into the file given by MediaStore.EXTRA_OUTPUT. It uses GartetorCameraFragment for
 * capture and GartetorCameraHost for camera settings and saving.
 */
public class CameraActivity extends AppCompatActivity implements
        CameraHostProvider, View.OnClickListener {

    /**
     * The fragment currently in R.id.container; switching cameras replaces it, so later calls
     * always go to the newest one.
     */
    private GartetorCameraFragment current;
    /**
     * Opened on the picked gallery image in resizeGaleryCrop and read by the decode there.
     */
    private InputStream input;

    /**
     * Read by GartetorCameraHost.useFrontFacingCamera; toggling it takes effect only when the
     * fragment is rebuilt in onClick.
     */
    private boolean frontCam = false;
    /**
     * Flipped on each flash click; used both in the immediate setFlashMode call and, at capture
     * time, in adjustPictureParameters.
     */
    private boolean flashCam = false;
    String flashMode = null;

    /**
     * Preference key read in onCreate; it counts as false when never stored.
     */
    public static final String CAMERA_TUTORIAL = "cameraTutorial";

    private FixedAspectRatioFrameLayout vPhotoRoot;
    private FrameLayout btnRotate;
    private FrameLayout btnFlash;
    private FrameLayout btnGetFromLibrary;
    public FrameLayout btnTakePhoto;

    private ImageButton btnTakePhotoIB;
    private ImageButton flashIcon;

    /**
     * Target of both save paths; it is written through getPath() with FileOutputStream, so it has
     * to name a writable file.
     */
    private Uri fotoUri;

    /**
     * Request code for the gallery chooser; onActivityResult acts only on this code.
     */
    private static final int SELECT_PICTURE_FROM_GALERY = 12874;
    /**
     * Set in onActivityResult just before resizeGaleryCrop reads it.
     */
    private Uri selectedImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_camera);
        setStatusBarTranslucent(true);


        // The caller must supply MediaStore.EXTRA_OUTPUT; without any extras this line throws, and
        // without the key the toString below throws.
        fotoUri = (Uri) getIntent().getExtras().get(MediaStore.EXTRA_OUTPUT);

        current = new GartetorCameraFragment();
        Bundle args = new Bundle();
        // The fragment receives the target as a string under the key "URI"; the same key is used
        // when the fragment is rebuilt in onClick.
        args.putString("URI", fotoUri.toString());
        current.setArguments(args);

        findViews();

        // Uses the framework fragment manager, so GartetorCameraFragment must be an
        // android.app.Fragment.
        getFragmentManager().beginTransaction().replace(R.id.container, current).commit();

        Boolean tutorial = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(CAMERA_TUTORIAL, false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 1600);

        // The shutter starts disabled, and the runnable below enables it after 1300 ms whatever
        // state the camera is in.
        disableTakePhotoBt();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableTakePhotoBt();
            }
        }, 1300);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void findViews(){
        vPhotoRoot = findViewById(R.id.vPhotoRoot);
        btnRotate = findViewById(R.id.btnRotate);
        btnFlash = findViewById(R.id.btnFlash);
        btnGetFromLibrary = findViewById(R.id.btnGetFromLibrary);
        btnTakePhoto = findViewById(R.id.btnTakePhoto);
        flashIcon = findViewById(R.id.flashIcon);
        btnTakePhotoIB = findViewById(R.id.btnTakePhotoIB);

        btnRotate.setOnClickListener(this);
        btnFlash.setOnClickListener(this);
        btnGetFromLibrary.setOnClickListener(this);
        btnTakePhoto.setOnClickListener(this);
        vPhotoRoot.setOnClickListener(this);
    }

    /**
     * A tension of 4 makes the scale shoot past 1 before it settles, which gives the bounce.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    @Override
    public void onClick(final View v) {

        // Every click scales the tapped view from 0.6 to 1 on both axes together over 280 ms.
        AnimatorSet toolbarButtonsAnimator = new AnimatorSet();

        ObjectAnimator mItemReveal = ObjectAnimator.ofFloat(v, "scaleX", 0.6f, 1f);
        mItemReveal.setDuration(280);
        mItemReveal.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator mItemReveal1 = ObjectAnimator.ofFloat(v, "scaleY", 0.6f, 1f);
        mItemReveal1.setDuration(280);
        mItemReveal1.setInterpolator(OVERSHOOT_INTERPOLATOR);

        toolbarButtonsAnimator.play(mItemReveal).with(mItemReveal1);

        toolbarButtonsAnimator.start();

        // The action is delayed 150 ms and picked by comparing view identity with the stored
        // buttons; vPhotoRoot matches none of them, so a tap on it only animates.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(v == btnRotate){
                    frontCam = !frontCam;

                    // A new fragment with the same target replaces the old one, so the camera
                    // opens again on the side that frontCam now names.
                    current = new GartetorCameraFragment();
                    Bundle args = new Bundle();
                    args.putString("URI", fotoUri.toString());
                    current.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.container, current).commit();

                }else{
                    if(v == btnFlash){
                        // The shutter stays off until autofocus completes and
                        // GartetorCameraHost.onAutoFocus turns it back on. Without autofocus, it is
                        // turned back on at once.
                        disableTakePhotoBt();
                        if(current.isAutoFocusAvailable()) {
                            current.cancelAutoFocus();
                            current.autoFocus();
                        }else{
                            enableTakePhotoBt();
                        }
                        // A failure in setFlashMode is swallowed; flashCam still flips, and
                        // adjustPictureParameters applies it at the next capture.
                        flashCam = !flashCam;
                        try {
                            if(flashCam){
                                current.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                            }else{
                                current.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            }
                        } catch (Exception e) {

                        }
                    }else{
                        if(v == btnGetFromLibrary){
                            openGalery();
                        }else{
                            if(v == btnTakePhoto){

                                // Disabled before capture to block a second tap. It is enabled
                                // again only if takePicture throws; on success saveImage finishes
                                // the activity. The arguments ask for a Bitmap and no byte array,
                                // which is why the Bitmap form of saveImage receives the picture.
                                disableTakePhotoBt();

                                try {
                                    current.takePicture(true, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    enableTakePhotoBt();
                                }

                            }
                        }
                    }
                }
            }
        }, 150);
    }

    public void disableTakePhotoBt(){
        btnTakePhoto.setEnabled(false);
    }

    public void enableTakePhotoBt(){
        btnTakePhoto.setEnabled(true);
    }

    /**
     * Read in GartetorCameraHost.onAutoFocus; the shown code never sets it to true.
     */
    boolean takePhoto = false;

    private void openGalery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), SELECT_PICTURE_FROM_GALERY);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * set status bar to be translucent
     *
     * @param on make bar on or off
     */
    protected void setStatusBarTranslucent(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        // The cursor is closed on both branches before returning; a null cursor is treated as "not
        // found".
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Decodes the picked image in full, center-crops it to 320 wide by 640 high, and writes it as
     * a JPEG at quality 100 over fotoUri's file. Any exception other than FileNotFoundException is
     * dropped silently, and onActivityResult reports RESULT_OK either way.
     */
    private void resizeGaleryCrop() {
        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        try{
            this.input = this.getContentResolver().openInputStream(selectedImageUri);
            Bitmap bitmap;
            try{
                // extractThumbnail scales the image until it covers the target and then crops the
                // middle. For example, a 2000x1500 source is scaled by max(320/2000, 640/1500) ≈
                // 0.427 to about 853x640, and its centre 320 columns are kept.
                bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(input, null, options), 320, 640, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }catch (OutOfMemoryError e) {
                System.gc();
                // An inSampleSize of 2 decodes at half width and half height, a quarter of the
                // pixels; this retry also uses a 640x640 target.
                options.inSampleSize = 2;
                bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(input, null, options), 640, 640, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }

            getCacheDir();
            // Opening the stream truncates whatever was already in the file.
            FileOutputStream out = new FileOutputStream(fotoUri.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){

        }
    }

    /**
     * Decodes the whole image at full size through a read-only file descriptor, which is closed
     * before the bitmap is returned.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }

    @Override
    protected void onStart() {
        super.onStart();

        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both branches build the same host; the camera side is chosen later, when the host's
     * useFrontFacingCamera reads frontCam.
     */
    @Override
    public CameraHost getCameraHost() {
        if(frontCam)
            return new GartetorCameraHost(this, fotoUri);
        else
            return new GartetorCameraHost(this, fotoUri);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, whatever has already been written to the file.
        setResult(RESULT_CANCELED);
        finish();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Only a successful gallery pick is handled; a cancelled pick leaves the camera screen
        // open.
        if (requestCode == SELECT_PICTURE_FROM_GALERY && resultCode == RESULT_OK) {
            selectedImageUri = imageReturnedIntent.getData();
            resizeGaleryCrop();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Non-static, so it reads the activity's flashCam, frontCam, takePhoto and shutter button
     * directly.
     */
    public class GartetorCameraHost extends SimpleCameraHost {

        private Uri fotoUri;
        /**
         * Stores the latest size computed by getPreviewSize.
         */
        private Camera.Size previewSize;

        public GartetorCameraHost(Context context, Uri fotoUri) {
            super(context);
            this.fotoUri = fotoUri;
        }

        @Override
        public Camera.Parameters adjustPictureParameters(PictureTransaction transaction, Camera.Parameters parameters) {
            // Every capture is taken with the flash mode that flashCam holds.
            parameters.setFlashMode(flashCam ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
            return super.adjustPictureParameters(transaction, parameters);
        }

        @Override
        public Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters) {
            // CameraUtils picks, from the camera's supported sizes, one that fits the preview area
            // for the current display orientation.
            previewSize = CameraUtils.getOptimalPreviewSize(displayOrientation, width, height, parameters);
            return previewSize;
        }

        @Override
        protected boolean useFrontFacingCamera() {
            if(frontCam){
                return true;
            } else
                return false;
        }

        @Override
        public boolean mirrorFFC() {
            return true;
        }

        @Override
        public boolean useFullBleedPreview() {
            return true;
        }

        @Override
        public RecordingHint getRecordingHint() {
            return RecordingHint.STILL_ONLY;
        }

        /**
         * Whether focus succeeded or not, the shutter always ends up enabled, because
         * enableTakePhotoBt runs unconditionally after the takePhoto check.
         */
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Log.d("AUTOFOCUS", "onAutoFocus");
            if(!takePhoto) {
                btnTakePhoto.setEnabled(true);
            }
            enableTakePhotoBt();

            super.onAutoFocus(success, camera);
        }

        /**
         * Deletes and reopens the target file, center-crops to 320x640 (or 640x640 after an
         * OutOfMemoryError), writes a quality-100 JPEG, frees both bitmaps, and finishes with
         * RESULT_OK only if the file could be opened.
         */
        @Override
        public void saveImage(PictureTransaction xact, Bitmap bitmap) {
            FileOutputStream out = null;
            try {
                //To delete the previous image
                File file = new File(fotoUri.getPath());
                if (file.exists ()) file.delete ();

                out = new FileOutputStream(fotoUri.getPath());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Bitmap scaled;
            try{
                // OPTIONS_RECYCLE_INPUT frees the source bitmap when a new one is returned; when
                // no scaling is needed, the same object comes back.
                scaled = ThumbnailUtils.extractThumbnail(bitmap, 320, 640, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }catch (OutOfMemoryError e) {
                System.gc();
                scaled = ThumbnailUtils.extractThumbnail(bitmap, 640, 640, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }

            if (out != null) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 100, out);
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The isRecycled checks stop a second recycle when scaled and bitmap are the same
            // object, or when extractThumbnail has already freed the source.
            if(scaled != null && !scaled.isRecycled()){
                scaled.recycle();
            }

            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }

            Intent result = new Intent();
            // The result intent carries no data; the caller reads the image from the file at the
            // address it passed in.
            setResult(out != null ? RESULT_OK : RESULT_CANCELED, result);

            finish();
        }
    }
}
