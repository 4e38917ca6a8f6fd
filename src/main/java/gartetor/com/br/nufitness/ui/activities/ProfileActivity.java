/*
 * Shows the active user's saved progress entries in a horizontal, snapping carousel, with the
 * centered entry's photo, date and weight in a large image area above it. The carousel's scroll
 * callbacks ask the snap helper for the centered item. They store its adapter index in pos and
 * remember it in snapView, so an image reloads only when the centered url changes. Horizontal
 * flings on the large image move pos by one and scroll the carousel to match. Tapping the image
 * starts a chained capture: a front photo, then a side photo, then SaveProgressActivity, whose
 * returned Progress goes to the head of the list. Sharing posts an event; a background subscriber
 * downloads and stitches that entry's photos and posts the result back to the main thread for a
 * share chooser.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.adapters.ImagesAdapter;
import gartetor.com.br.nufitness.events.EventDownloadBItmapsResult;
import gartetor.com.br.nufitness.events.EventDownloadBitmaps;
import gartetor.com.br.nufitness.events.EventLoadImg;
import gartetor.com.br.nufitness.models.Progress;
import gartetor.com.br.nufitness.models.TagModel;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.CenterZoomLayoutManager;
import gartetor.com.br.nufitness.utils.CustomRecyclerView;
import gartetor.com.br.nufitness.utils.DisplayUtil;
import gartetor.com.br.nufitness.utils.GlideApp;
import gartetor.com.br.nufitness.utils.SnackbarUtil;
import gartetor.com.br.nufitness.utils.Targets;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zeroarst.viewtransitioner.ViewTransitioner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as a ViewSwitcher.ViewFactory, and makeView supplies its full-size image views.
 */
public class ProfileActivity extends GartetorBaseActivity implements ViewSwitcher.ViewFactory {

    /**
     * Request codes that tag each capture step in onActivityResult and choose the camera screen's
     * title in openCamera: the first gives Front, the second Side, and any other code Back.
     */
    private static final int REQUEST_TAKE_PHOTO_1 = 5756;
    private static final int REQUEST_TAKE_PHOTO_2 = 5757;
    private static final int REQUEST_TAKE_PHOTO_3 = 5758;
    /**
     * Request code for SaveProgressActivity; on RESULT_OK its data carries the new Progress under
     * the "progress" extra.
     */
    public static final int REQUEST_CODE_SEND_PHOTOS = 3236;
    public static final String FRONT = "FRONT";
    public static final String BACK = "BACK";
    public static final String SIDE = "SIDE";
    /**
     * Result code 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0); a capture step that
     * returns it ends the chain without opening the next step.
     */
    public static final int RESULT_BACK = 2;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.imageView1)
    FrameLayout imageView1;
    @BindView(R.id.recycler)
    public CustomRecyclerView recycler;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.btnShare)
    ImageView btnShare;
    @BindView(R.id.changeView)
    ImageView changeView;
    @BindView(R.id.btnNew)
    ImageView btnNew;
    @BindView(R.id.weightLL)
    LinearLayout weightLL;
    @BindView(R.id.emptyLayout)
    FrameLayout emptyLayout;
    @BindView(R.id.loadingFrame)
    FrameLayout loadingFrame;
    /**
     * Absolute paths of the temp files made for each capture step; a step that comes back canceled
     * sets its path to null, so that photo is left out of the extras sent on.
     */
    String mPhotoPathFront;
    String mPhotoPathBack;
    String mPhotoPathSide;
    public String photoFront;
    public String photoBack;
    public String photoSide;
    ImagesAdapter adapter;
    public CenterZoomLayoutManager centerZoomLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    LinearSnapHelper snapHelper;
    int isScrollingToPosition = -1;
    @BindView(R.id.mImgView)
    ImageView mImgView;
    private final Targets targets = new Targets();
    /**
     * Cross-fades the content shown inside imageView1; it is built in onCreate, before loadImg can
     * run.
     */
    private ViewTransitioner<ImageView> mVwTransitioner;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        setStatusBarTranslucent(true);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Profile", null);
        mVwTransitioner = new ViewTransitioner<>(imageView1);

        // Side padding of half the screen width minus 10dp, so the first and last items can still
        // reach the center. Example: with a display width of 1080 and dpToPx giving 30, the
        // padding is 540 - 30 = 510 on each side.
        int padding = DisplayUtil.getDisplayWidth(this)/2 - DisplayUtil.dpToPx(10, this);

        recycler.setPadding(padding,0,padding ,0);
        // With clipping off, items still draw inside the padding, so the neighbours of the
        // centered item stay visible.
        recycler.setClipToPadding(false);
        // Both scroll listeners cast the layout manager to LinearLayoutManager, so whatever is set
        // here must stay a LinearLayoutManager subclass.
        CenterZoomLayoutManager centerZoomLayoutManager = new CenterZoomLayoutManager(this, LinearLayoutManager.HORIZONTAL, true,  0.2f, 0.1f);
        recycler.setLayoutManager(centerZoomLayoutManager);

        // The empty-state layout appears when the progress list is null or empty; only a
        // successful save in onActivityResult hides it again.
        if ( GartetorSharedPreferences.getInstance().getActiveUser().progresses == null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else if (GartetorSharedPreferences.getInstance().getActiveUser().progresses.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }


        Date formatedDate = null;
        try {
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            formatedDate = outputFormat.parse("2018-01-04 18:08:25");
            String dateString = new SimpleDateFormat("MM, dd").format(formatedDate)
                    + " - " + new SimpleDateFormat("MMM, dd").format(formatedDate)
                    + " - " + new SimpleDateFormat("MMMM, dd").format(formatedDate)
                    + " - " + new SimpleDateFormat("MMMMMMMM, dd").format(formatedDate);

            Log.d("dateString", dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }




        // The idle branch settles the view: it updates pos, shows the centered entry's date and
        // weight, and swaps the image when needed. onScrolled keeps the image in step while the
        // list is still moving.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The settling state deliberately changes nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // snapHelper is assigned further down in onCreate, but the field is read only
                    // when a callback fires, and that happens after it is set.
                    View centerView = ProfileActivity.this.snapHelper.findSnapView(recyclerView.getLayoutManager());
                    TagModel data = null;

                    if (centerView != null) {
                        pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).getPosition(centerView);
                        data = (TagModel) centerView.getTag();
                    }

                    if (data != null) {
                        showViews(data.date, data.weight);
                        // A null snapView means no item has been centered yet, or a reload was
                        // forced, so the image always loads.
                        if (snapView == null) {
                            loadImg(data.url);
                        }
                        else {
                            // Prefixing the previous url with "" turns a null url into the text
                            // "null" instead of throwing. Any other change of url triggers a new
                            // load.
                            if (!data.url.equals("" + ((TagModel) snapView.getTag()).url )) {
                                loadImg(data.url);
                            }
                        }
                    }

                    // A null center view keeps the last snapView, so the next comparison still has
                    // something to compare against.
                    if (centerView != null) {
                        snapView = centerView;
                    }

                }
                else if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Date and weight disappear while the user drags; the idle branch later fades
                    // them back in.
                    hideViews();
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                View centerView = ProfileActivity.this.snapHelper.findSnapView(recyclerView.getLayoutManager());
                TagModel tagModel = null;
                if (centerView != null) {
                    pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).getPosition(centerView);
                    tagModel = (TagModel) centerView.getTag();
                }


                if (tagModel != null) {
                    // Writes "" into the shared TagModel itself, so later equals calls on this
                    // model's url cannot hit null.
                    if (tagModel.url == null)
                        tagModel.url = "";

                    if (snapView == null) {
                        loadImg(tagModel.url);
                    }
                    else {
                        if (!tagModel.url.equals("" + ((TagModel) snapView.getTag()).url)) {
                            loadImg(tagModel.url);
                        }
                    }
                }

                if (centerView != null) {
                    snapView = centerView;
                }

            }
        });


        //Creating a Gesture Detector
        final GestureDetector gestureDetector = new GestureDetector(new MyGestureDetector(this));


        // Hands each touch on the image to the gesture detector and consumes the event whenever
        // the detector reports it handled.
        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
        }
    };

    imageView1.setOnTouchListener(gestureListener);

        // The snap helper settles the nearest item at the center when scrolling stops; its
        // findSnapView is what both listeners use to find the current entry.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recycler);

        // The adapter starts in front-photo mode over the user's progress list, which may be null.
        adapter = new ImagesAdapter(ProfileActivity.this, GartetorSharedPreferences.getInstance().getActiveUser().progresses, ImagesAdapter.VIEW_FRONT);
        recycler.setAdapter(adapter);
        // Jumps to index 1 and then, 50 ms later, smooth-scrolls back to 0. The smooth scroll
        // passes through the settling and idle states, so the idle branch of the listener runs and
        // fills date, weight and image for the first entry.
        recycler.scrollToPosition(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recycler.smoothScrollToPosition(0);
            }
        }, 50);


        if (getIntent().getBooleanExtra("takePhoto", false)) {
            btnNew.performClick();
        }

    }

    /**
     * With true, the window is given the translucent status flag, so content can draw beneath the
     * status bar; false removes it.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Reformats a "yyyy-MM-dd hh:mm:ss" timestamp as the full month name, a comma and the
     * two-digit day. Text that cannot be parsed clears the label.
     */
    public void setDate(String date) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM, dd");
        try {
            String mydate = outputFormat.format(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(date));

            this.date.setText(mydate);
        } catch (ParseException e) {
            this.date.setText("");
        }
    }

    /**
     * Resetting alpha to 0 as well as hiding the views makes each later fade in showViews start
     * from fully transparent.
     */
    public void hideViews() {
        date.setVisibility(View.GONE);
        weightLL.setVisibility(View.GONE);

        date.setAlpha(0f);
        weightLL.setAlpha(0f);
    }

    /**
     * The weight row appears only for a non-null, non-empty weight. Catching Exception covers both
     * a null date and one in the wrong format, and either clears the date label.
     */
    public void showViews(String date, String weight) {
        this.date.setVisibility(View.VISIBLE);
        if (weight != null && !weight.isEmpty())
            weightLL.setVisibility(View.VISIBLE);
        else
            weightLL.setVisibility(View.GONE);

        try{
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            Date formatedDate = outputFormat.parse(date);
            String mydate = new SimpleDateFormat("MMMM, dd").format(formatedDate);

            this.date.setText(mydate);
        }catch (Exception e) {
            this.date.setText("");
            e.printStackTrace();
        }
        this.weight.setText(weight);

        // Both labels fade to full opacity over 700 ms, starting from the alpha that hideViews
        // set.
        this.date.animate().alpha(1).setDuration(700).start();
        weightLL.animate().alpha(1).setDuration(700).start();
    }

    /**
     * Sets pos before scrolling, so a fling made before the scroll callbacks report back still
     * counts from the new index.
     */
    public void goToPosition(int position) {
        pos = position;
        recycler.smoothScrollToPosition(position);
    }

    /**
     * Creates an empty JPEG in the app's external pictures folder, with a "yyyyMMdd_" prefix.
     * createTempFile adds random characters between prefix and suffix, so repeated calls on one
     * day get distinct files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = new SimpleDateFormat("yyyyMMdd").format(new Date())  + "_";
        File storageDir = new File("" + getExternalFilesDir(Environment.DIRECTORY_PICTURES));

        try {
            // mkdirs returns false rather than throwing when the folder already exists, so this
            // step is harmless on later calls.
            storageDir.mkdirs();
        }catch (Exception e) {
            e.printStackTrace();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Loads through the application context, so the request follows the app's lifecycle rather
     * than this screen's. The placeholder shows while loading, the fallback stands in for a null
     * url, and a 10% thumbnail may arrive first. Glide then calls onResourceReady once for the
     * thumbnail and again for the full image, giving two cross-fades.
     */
    public void loadImg(final String url) {


        GlideApp
                .with(GartetorApp.getAppContext())
                .load(url)
                .fallback(R.drawable.imgplaceholder)
                .placeholder(R.drawable.imgplaceholder)
                .thumbnail(0.1f)
                .centerCrop()
                .into(new ViewTarget<View, Drawable>(imageView1) {
            // With no error drawable set, Glide passes its fallback or placeholder drawable here,
            // so a failed or null url still cross-fades to the placeholder image.
            @Override
            public void onLoadFailed(@Nullable final Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Each animator is given only an end value, so it starts from the view's current
                // alpha: one rises to 1 over 50 ms, the other falls to 0 over 150 ms.
                ObjectAnimator fadeIn = new ObjectAnimator();
                fadeIn.setProperty(View.ALPHA);
                fadeIn.setFloatValues(1);
                fadeIn.setDuration(50);

                ObjectAnimator fadeOut = new ObjectAnimator();
                fadeOut.setProperty(View.ALPHA);
                fadeOut.setFloatValues(0);
                fadeOut.setDuration(150);
                mVwTransitioner.transition(fadeIn, fadeOut, new ImageViewTransitionListener() {
                    @Override
                    public void onAcquired(ImageView incoming, boolean isReverse) {
                        // The incoming view starts fully transparent, so its fade to 1 is visible
                        // instead of a jump.
                        incoming.setAlpha(0f);
                        incoming.setImageDrawable(errorDrawable);
                    }
                });
            }

            @Override
            public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {

                ObjectAnimator fadeIn = new ObjectAnimator();
                fadeIn.setProperty(View.ALPHA);
                fadeIn.setFloatValues(1);
                fadeIn.setDuration(50);

                ObjectAnimator fadeOut = new ObjectAnimator();
                fadeOut.setProperty(View.ALPHA);
                fadeOut.setFloatValues(0);
                fadeOut.setDuration(150);
                mVwTransitioner.transition(fadeIn, fadeOut, new ImageViewTransitionListener() {
                    @Override
                    public void onAcquired(ImageView incoming, boolean isReverse) {
                        // Clearing alpha before setting the drawable keeps the new image hidden
                        // until the fade-in animator runs.
                        incoming.setAlpha(0f);
                        incoming.setImageDrawable(resource);
                    }
                });
            }
        });
    }

    /**
     * Builds a black, center-cropped ImageView that fills its FrameLayout parent; the black
     * background shows until a drawable is set.
     */
    @Override
    public View makeView() {

        ImageView imageView = new ImageView(ProfileActivity.this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    /**
     * Lets other components change the large image by posting an EventLoadImg whose tag is passed
     * straight to loadImg.
     */
    @Subscribe
    public void onEvent(EventLoadImg eventLoadImg) {
        loadImg(eventLoadImg.tag);
    }


    /**
     * Base listener for the transitions in loadImg. It creates each incoming view as a plain
     * ImageView and does nothing when the animation ends, so subclasses only have to fill in
     * onAcquired.
     */
    abstract class ImageViewTransitionListener implements ViewTransitioner.OnTransitionListener<ImageView> {

        @Override
        public ImageView onCreateView() {
            return new ImageView(ProfileActivity.this);
        }

        @Override
        public void onAnimationEnded(ImageView incoming) {
        }
    }


    /**
     * Plays a 350 ms overshoot pop from 85% to full size, then waits 250 ms before asking for
     * camera and storage permission, so the pop is seen before the camera screen opens. Once
     * permission is granted, the front capture starts.
     */
    @OnClick({R.id.imageView1, R.id.imageView})
    public void onImgViewClicked(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", .85f, 1f);
        scaleX.setDuration(350);
        scaleX.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", .85f, 1f);
        scaleY.setDuration(350);
        scaleY.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);


        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(ProfileActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {


                        // If the temp file cannot be created, the flow stops here and no capture
                        // starts.
                        File photoFile1 = null;
                        try {
                            photoFile1 = createImageFile();

                            mPhotoPathFront = photoFile1.getAbsolutePath();
                            openCamera(mPhotoPathFront, REQUEST_TAKE_PHOTO_1);
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            ex.printStackTrace();

                            return;
                        }



                    }

                    @Override
                    public void onDenied(String permission) {
                        SnackbarUtil.showSnackbar(recycler, getString(R.string.need_your_permission), Snackbar.LENGTH_SHORT, R.color.error);
                    }
                });
            }
        }, 250);



    }

    /**
     * Passes the target file as a file Uri under EXTRA_OUTPUT, together with a title chosen from
     * the request code, to CameraTestActivity.
     */
    public void openCamera(String path, int requestCode) {

        Uri output = Uri.fromFile(new File(path));

        String title = "";

        if (requestCode == REQUEST_TAKE_PHOTO_1)
            title = "Front";
        else if (requestCode == REQUEST_TAKE_PHOTO_2)
            title = "Side";
        else
            title = "Back";


        Intent intent = new Intent(this, CameraTestActivity.class);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("title", title);

        startActivityForResult(intent, requestCode);

    }


    /**
     * Each capture result decides the next step. Any result other than RESULT_BACK moves on: a
     * cancel only nulls that step's path. Example: front returns OK, then side returns
     * RESULT_CANCELED, so SaveProgressActivity receives only the "front" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO_1) {
            if (resultCode == RESULT_BACK) {
            }
            else {
                if (resultCode == Activity.RESULT_CANCELED) {
                    mPhotoPathFront = null;
                }


                // The front step continues to the side capture even when it was canceled, so the
                // user can still take the side photo.
                File photoFile2 = null;
                try {
                    photoFile2 = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return;
                }

                mPhotoPathSide = photoFile2.getAbsolutePath();
                openCamera(mPhotoPathSide, REQUEST_TAKE_PHOTO_2);
            }

        }
        else if (requestCode == REQUEST_TAKE_PHOTO_2) {
            if (resultCode == RESULT_BACK) {
            }
            else {
                if (resultCode == Activity.RESULT_CANCELED) {
                    mPhotoPathSide = null;
                }


                File photoFile3 = null;
                try {
                    photoFile3 = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return;
                }

                mPhotoPathBack = photoFile3.getAbsolutePath();

                // Only non-null paths become extras, so SaveProgressActivity gets just the photos
                // that were actually kept.
                Intent intent = new Intent(this, SaveProgressActivity.class);

                if (mPhotoPathFront != null)
                    intent.putExtra("front", mPhotoPathFront);
                if (mPhotoPathSide != null)
                    intent.putExtra("side", mPhotoPathSide);

                startActivityForResult(intent, REQUEST_CODE_SEND_PHOTOS);
            }

        }
        else if (requestCode == REQUEST_TAKE_PHOTO_3) {
            // Canceling nulls the back path first, so the check below sees it as missing.
            if (resultCode == Activity.RESULT_CANCELED) {
                mPhotoPathBack = null;
            }

            if (resultCode == RESULT_BACK) {
            }
            else {
                // With all three paths null there is nothing to save, and no screen opens.
                if (mPhotoPathFront == null && mPhotoPathSide == null && mPhotoPathBack == null) {
                }
                else {
                    Intent intent = new Intent(this, SaveProgressActivity.class);

                    if (mPhotoPathFront != null)
                        intent.putExtra("front", mPhotoPathFront);
                    if (mPhotoPathSide != null)
                        intent.putExtra("side", mPhotoPathSide);
                    if (mPhotoPathBack != null)
                        intent.putExtra("back", mPhotoPathBack);

                    startActivityForResult(intent, REQUEST_CODE_SEND_PHOTOS);
                }
            }

        }
        else if (requestCode == REQUEST_CODE_SEND_PHOTOS) {
            // On success the new Progress goes to index 0, so the newest entry comes first. pos
            // resets to 0 and snapView is cleared, which forces the image to reload. The same
            // jump-then-smooth-scroll as in onCreate refreshes the date and weight.
            if (resultCode == Activity.RESULT_OK) {
                GartetorSharedPreferences.getInstance().getActiveUser();

                ArrayList<Progress> progresses = adapter.getProgresses();

                // A user with no entries has a null list, so a fresh list is made to hold the
                // first one.
                if (progresses == null)
                    progresses = new ArrayList<>();

                progresses.add(0, data.getParcelableExtra("progress"));
                adapter.setProgresses(progresses);
                pos = 0;
                snapView = null;
                recycler.scrollToPosition(1);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recycler.smoothScrollToPosition(0);
                    }
                }, 50);

                emptyLayout.setVisibility(View.GONE);


            }
        }
    }


    /**
     * Forwards the permission result to PermissionsManager, which then runs onGranted or onDenied
     * on the action waiting from onImgViewClicked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Scroll listener that treats each item's tag as a url string. On scroll it updates pos and
     * loads the image when the centered tag changes; on idle it only logs the snapped position.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {


        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View centerView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                if (centerView != null) {
                    int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).getPosition(centerView);
                    Log.d("scrolling", "is idle - pos = " + pos);
                }
            }

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            Log.d("scrolling", "state = " + recyclerView.getScrollState());
            View centerView = snapHelper.findSnapView(recyclerView.getLayoutManager());
            if (centerView == null)
                return;

            pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).getPosition(centerView);
            Log.d("scrolling", "current snap pos = " + pos);

            if (centerView != null) {
                String tag = centerView.getTag() + "";
                if (snapView == null) {
                    snapView = centerView;
                    loadImg((String) snapView.getTag());
                }
                else {
                    if (!tag.equals(snapView.getTag())) {
                        snapView = centerView;
                        loadImg((String) snapView.getTag());
                    }
                }
            }

        }
    }


    public Bitmap joinImage() {


        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decode the bitmaps to join side by side

        Bitmap mutableBitmap =  BitmapFactory.decodeFile(mPhotoPathFront, op);
        Bitmap mutableBitmap1 = BitmapFactory.decodeFile(mPhotoPathFront, op);
        // The canvas is twice the width of the first decoded bitmap and the same height. For a
        // 540x960 photo that gives 1080x960, with the second bitmap drawn starting at x = 540.
        Bitmap comboBitmap = Bitmap.createBitmap(mutableBitmap.getWidth() * 2, mutableBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(comboBitmap);
        Paint paint = new Paint();
        comboImage.drawBitmap(mutableBitmap, 0f, 0f, paint);
        comboImage.drawBitmap(mutableBitmap1, mutableBitmap.getWidth(), 0f, paint);

        return comboBitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current time into the public Downloads
     * folder, replacing any file with the same name. The bitmap is recycled at the end, so the
     * caller must not use it afterwards.
     */
    public void saveImage(Bitmap finalBitmap) {

        String file_name = "Result_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File myDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        try {
            myDir.mkdirs();
        }catch (Exception e) {
            e.printStackTrace();
        }
        String fname = myDir.getAbsolutePath() + "/"+ file_name;
        FileOutputStream out = null ;

        try {
            File file = new File (fname);
            if (file.exists ()) file.delete ();
            out = new FileOutputStream(fname);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (out != null) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Release the Bitmap
        if(finalBitmap != null && !finalBitmap.isRecycled())
            finalBitmap.recycle();
    }

    /**
     * Thresholds are in pixels and pixels per second. Example: a fling from x=500 to x=400 with a
     * vertical drift of 30 and a velocityX of -900 moves 100 > 80 horizontally, stays within the
     * 400 drift, and has speed 900 > 70, so it counts as right to left.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        final String TAG = MyGestureDetector.class.getSimpleName();

        private static final int SWIPE_MIN_DISTANCE = 80;
        private static final int SWIPE_MAX_OFF_PATH = 400;
        private static final int SWIPE_THRESHOLD_VELOCITY = 70;
        Context mContext;

        MyGestureDetector(Context ctx) {
            mContext = ctx;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            Log.d(TAG, " on filing event, first velocityX :" + velocityX
                            + " second velocityY" + velocityY );
            try {
                // A fling that drifts more than 400 pixels vertically is not treated as a
                // horizontal swipe.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;

                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                {
                    onHorizonTouch(true);
                }

                // left to right swipe
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                {
                    onHorizonTouch(false);
                }
            } catch (Exception e) {
            }
            // Returns false for every fling, even one that moved the carousel.
            return false;
        }

        /**
         * Keeps pos within 0 to size - 1 before scrolling. Example: with three entries and pos at
         * 2, a left-to-right swipe changes nothing; a right-to-left swipe moves pos to 1.
         */
        void onHorizonTouch(Boolean rightToLeft) {
            if (rightToLeft) {
                if (pos > 0) {
                    pos--;
                    Log.d("loading", "calling");

                    Log.d("scrolling", "scrolling to pos = " + pos);

                    isScrollingToPosition = pos;
                    recycler.smoothScrollToPosition(pos);
                }

            }
            if (!rightToLeft) {
                if (pos < GartetorSharedPreferences.getInstance().getActiveUser().progresses.size() - 1) {
                    pos++;
                    Log.d("loading", "calling");

                    Log.d("scrolling", "scrolling to pos = " + pos);

                    isScrollingToPosition = pos;
                    recycler.smoothScrollToPosition(pos);
                }
            }


        }

        /**
         * GestureDetector only keeps following a gesture whose down event returned true, so
         * without this no fling would ever be reported.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

    }

    /**
     * State shared by the scroll listeners, fling handling, saving and sharing. snapView is the
     * last centered item view, and null forces the next scroll to reload the image; pos is the
     * adapter index of the centered entry.
     */
    View snapView = null;
    int pos = 0;

    /**
     * For share, the changeView icon plays the same 350 ms pop. After 350 ms the loading overlay
     * appears and the entry at pos is handed to the background download subscriber.
     */
    @OnClick({R.id.btnShare, R.id.btnNew})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.btnNew:
                break;
            case R.id.btnShare:
                AnimatorSet animatorSet = new AnimatorSet();

                ObjectAnimator scaleX = ObjectAnimator.ofFloat(changeView, "scaleX", .85f, 1f);
                scaleX.setDuration(350);
                scaleX.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);

                ObjectAnimator scaleY = ObjectAnimator.ofFloat(changeView, "scaleY", .85f, 1f);
                scaleY.setDuration(350);
                scaleY.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);


                animatorSet.play(scaleX).with(scaleY);
                animatorSet.start();


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        loadingFrame.setVisibility(View.VISIBLE);

                        // loadingFrame stays visible until the main-thread result handler hides
                        // it, whether the download succeeded or failed.
                        EventBus.getDefault().post(new EventDownloadBitmaps(adapter.getProgressAtPosition(pos)));



                    }
                }, 350);


                break;
            case R.id.changeView:
                YoYo.with(Techniques.FlipInY).duration(1300).playOn(view);

                if (adapter == null)
                    return;
                // Cycles the adapter type: front goes to side, and side or back goes back to front.
                // snapView is cleared so the re-scroll reloads the image for the new type.
                if (adapter.type == ImagesAdapter.VIEW_FRONT) {
                    changeView.setImageResource(R.drawable.bt_side);
                    adapter.setType(ImagesAdapter.VIEW_SIDE);
                }
                else if (adapter.type == ImagesAdapter.VIEW_SIDE) {
                    changeView.setImageResource(R.drawable.bt_front);
                    adapter.setType(ImagesAdapter.VIEW_FRONT);
                }
                else if (adapter.type == ImagesAdapter.VIEW_BACK) {
                    changeView.setImageResource(R.drawable.bt_front);
                    adapter.setType(ImagesAdapter.VIEW_FRONT);
                }

                snapView = null;
                recycler.smoothScrollToPosition(pos);
                break;
        }
    }


    /**
     * Opens the profile editor; nothing comes back to this screen.
     */
    @OnClick(R.id.edit)
    public void onViewClicked() {
        startActivity(new Intent(this, EditProfileActivity.class));
    }

    /**
     * Runs on a background thread, so the blocking Glide get calls stay off the main thread.
     * Photos are fetched in the order front, side, back, skipping empty ones. Any failure posts a
     * null result and stops at once.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventDownloadBitmaps eventDownloadBitmaps) {

        Progress progress = eventDownloadBitmaps.progress;
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        if (progress.photo_front != null && !progress.photo_front.isEmpty()) {
            try {
                bitmaps.add(GlideApp.with(GartetorApp.getAppContext()).asBitmap().load(progress.photo_front).submit(540, 960).get());
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new EventDownloadBItmapsResult(null));
                return;
            }
        }

        if (progress.photo_side != null && !progress.photo_side.isEmpty()) {
            try {
                bitmaps.add(GlideApp.with(GartetorApp.getAppContext()).asBitmap().load(progress.photo_side).submit(540, 960).get());
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new EventDownloadBItmapsResult(null));
                return;
            }
        }

        if (progress.photo_back != null && !progress.photo_back.isEmpty()) {
            try {
                bitmaps.add(GlideApp.with(GartetorApp.getAppContext()).asBitmap().load(progress.photo_back).submit(540, 960).get());
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new EventDownloadBItmapsResult(null));
                return;
            }
        }

        // An entry with no photos at all also reports a null result, which the main-thread handler
        // shows as a share error.
        if (bitmaps.size() == 0) {
            EventBus.getDefault().post(new EventDownloadBItmapsResult(null));
            return;
        }

        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // One 540-wide slot per fetched photo, placed left to right at 540 * i. Example: front and
        // back only give a 1080x960 image, with back starting at x = 540.
        Bitmap mutableBitmap = Bitmap.createBitmap(540 * bitmaps.size(), 960, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(mutableBitmap);
        Paint paint = new Paint();

        for (int i = 0; i < bitmaps.size(); i++) {
            comboImage.drawBitmap(bitmaps.get(i), 540 * i, 0f, paint);
        }

        EventBus.getDefault().post(new EventDownloadBItmapsResult(mutableBitmap));

    }


    /**
     * Runs on the main thread and always hides the loading overlay first. A null bitmap shows the
     * share error. Otherwise the image is inserted into the MediaStore and its returned Uri is
     * shared through a chooser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDownloadBItmapsResult eventDownloadBItmapsResult) {
        loadingFrame.setVisibility(View.GONE);

        if (eventDownloadBItmapsResult.bitmap == null) {
            SnackbarUtil.showSnackbar(recycler, getString(R.string.error_share), Snackbar.LENGTH_SHORT, R.color.error);
        }
        else {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/jpeg");

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            eventDownloadBItmapsResult.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                    eventDownloadBItmapsResult.bitmap, "NuFitness_" + new Date().getTime(), null)));


            startActivity(Intent.createChooser(share, "Share"));
        }
    }

}
