/*
 * Runs a guided workout screen: it loads the active user's training entries, optionally puts an
 * intro entry first, and builds one pager page per entry, either an HTML fragment or a video
 * fragment. As pages change it updates the progress bar and the overlay of title, weight, reps and
 * sets boxes, and clears any pending hide or record-prompt callbacks. The Next button pages
 * forward with a simulated drag; on the last page it opens a rating panel instead. Picking a
 * rating sends the finish request, and the result comes back as a Workout or
 * EventFinishWorkoutError event. A separate flow records a clip for an entry flagged as pending,
 * passes it to UploadVideoActivity, and clears the flag once the upload returns OK.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventFinishWorkoutError;
import gartetor.com.br.nufitness.events.EventPlayPauseVideo;
import gartetor.com.br.nufitness.events.EventTakePhoto;
import gartetor.com.br.nufitness.fragments.CropVideoFragment;
import gartetor.com.br.nufitness.fragments.HtmlExerciseFragment;
import gartetor.com.br.nufitness.models.Exercise;
import gartetor.com.br.nufitness.models.ExerciseDetail;
import gartetor.com.br.nufitness.models.FinishRequest;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.models.Workout;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.SnackbarUtil;
import gartetor.com.br.nufitness.utils.SquareLinearLayout;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shared state lives in fields: exerciseDetailArrayList and the pager pages match index for index,
 * currentPosition points at the shown entry, and handler carries the timed UI callbacks that each
 * page change cancels.
 */
public class VideoActivity extends GartetorBaseActivity {

    /**
     * These request codes tell the camera result apart from the upload result in onActivityResult;
     * any other request code falls through to that method's last two branches.
     */
    public static final int REQUEST_CODE_TAKE_VIDEO = 1;
    public static final int REQUEST_CODE_UPLOAD_VIDEO = 2;
    public static final int REQUEST_CODE = 12;
    /**
     * Entry i of this list is pager page i. onCreate replaces it with the user's own list, so
     * later inserts and removals change that same list object.
     */
    public ArrayList<ExerciseDetail> exerciseDetailArrayList = new ArrayList<>();
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(br.com.gartetor.rqxpersonal.R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvWorkoutName)
    TextView tvWorkoutName;
    @BindView(R.id.repsLabel)
    TextView repsLabel;
    @BindView(R.id.repsTxt)
    TextView repsTxt;
    @BindView(R.id.repsTxt2)
    TextView repsTxt2;
    @BindView(R.id.lbsLabel)
    TextView lbsLabel;
    @BindView(R.id.lbsTxt)
    TextView lbsTxt;
    @BindView(R.id.lbsTxt2)
    TextView lbsTxt2;
    @BindView(R.id.setsLabel)
    TextView setsLabel;
    @BindView(R.id.setsTxt)
    TextView setsTxt;
    @BindView(R.id.obsTxt)
    TextView obsTxt;
    @BindView(R.id.details)
    LinearLayout details;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.btWorkoutPause)
    ImageView btWorkoutPause;
    @BindView(R.id.btWorkoutNext)
    ImageView btWorkoutNext;
    @BindView(R.id.btWorkoutMenu)
    ImageView btWorkoutMenu;
    @BindView(R.id.progressFinish)
    ProgressBar progressFinish;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.btOk2)
    MaterialFancyButton btOk2;
    @BindView(R.id.btCancel2)
    MaterialFancyButton btCancel2;
    @BindView(R.id.button3)
    LinearLayout button3;
    @BindView(R.id.progress3)
    ProgressBar progress3;
    @BindView(R.id.rateFrame)
    FrameLayout rateFrame;
    @BindView(R.id.lbsLL)
    SquareLinearLayout lbsLL;
    @BindView(R.id.repsLL)
    SquareLinearLayout repsLL;
    @BindView(R.id.sets)
    SquareLinearLayout sets;
    @BindView(R.id.section1)
    LinearLayout section1;
    @BindView(R.id.btOk)
    MaterialFancyButton btOk;
    @BindView(R.id.btCancel)
    MaterialFancyButton btCancel;
    @BindView(R.id.section2)
    LinearLayout section2;
    @BindView(R.id.firstOption)
    TextView firstOption;
    @BindView(R.id.secondOption)
    TextView secondOption;
    @BindView(R.id.thirdOption)
    TextView thirdOption;
    @BindView(R.id.section3)
    LinearLayout section3;
    @BindView(R.id.chatBtn)
    ImageView chatBtn;
    @BindView(R.id.recBtnToolbar)
    ImageView recBtnToolbar;
    @BindView(R.id.recsubtitle)
    TextView recsubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recIcon)
    ImageView recIcon;
    @BindView(R.id.recLL)
    LinearLayout recLL;
    @BindView(R.id.frame)
    ConstraintLayout frame;
    @BindView(R.id.obsLL)
    LinearLayout obsLL;
    @BindView(br.com.gartetor.rqxpersonal.R.id.circuitStart)
    ConstraintLayout circuitStart;
    @BindView(R.id.requestVideo)
    ImageView requestVideoBtn;
    @BindView(R.id.dummy0)
    LinearLayout dummy0;
    @BindView(R.id.dummy1)
    LinearLayout dummy1;
    @BindView(R.id.firstLL)
    LinearLayout firstLL;
    @BindView(R.id.secondLL)
    LinearLayout secondLL;
    @BindView(R.id.thirdLL)
    LinearLayout thirdLL;
    @BindView(R.id.topLL)
    LinearLayout topLL;
    /**
     * Name of the exercise now shown; circuit pages add a "n/total" suffix to the displayed text
     * but not to this field.
     */
    String workoutName;

    /**
     * Rating sent with the finish request; it stays 0 until an option is tapped, after which the
     * first, second and third options give 3, 2 and 1.
     */
    public int selectedType = 0;
    /**
     * Pulse animators for requestVideoBtn, scaling 1.0 to 1.3 while fading 0.2 to 0.9 and back
     * over 910 ms each; setExercise stops both and strips their listeners on every page change.
     */
    ObjectAnimator scaleUp, scaleDown;
    public ViewPagerAdapter adapter;
    /**
     * Tracks which icon the pause button shows: true means the pause icon (playing), false the
     * start icon.
     */
    public boolean start = false;
    public int currentPosition = 0;
    /**
     * True while the details panel is shown; onViewDetailClicked only opens the panel when this is
     * false, so closing happens through hideDetails.
     */
    public boolean menuOpen = false;
    /**
     * Set once the finish request succeeds; from then on onBackPressed does nothing.
     */
    public boolean finished = false;
    /**
     * One handler carries both the details auto-hide and the record-prompt steps, so the
     * removeCallbacksAndMessages(null) in onPageSelected cancels all of them together.
     */
    public Handler handler = new Handler();
    public Runnable hideRunnable;
    boolean isReverseAnimation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setStatusBarTranslucent(true);

        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Workout", null);

        // scaleUp grows and brightens the request-video button; scaleDown below is its exact
        // mirror, so the two can be chained into a pulse.
        scaleUp = ObjectAnimator.ofPropertyValuesHolder(requestVideoBtn,
                PropertyValuesHolder.ofFloat("scaleX", 1.f, 1.3f),
                PropertyValuesHolder.ofFloat("alpha", 0.2f, 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 1.f, 1.3f));
        scaleUp.setDuration(910);
        scaleUp.setInterpolator(new FastOutSlowInInterpolator());
        scaleUp.setRepeatMode(ObjectAnimator.REVERSE);

        scaleDown = ObjectAnimator.ofPropertyValuesHolder(requestVideoBtn,
                PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1.f),
                PropertyValuesHolder.ofFloat("alpha", 0.9f, 0.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.3f, 1.f));
        scaleDown.setDuration(910);
        scaleDown.setInterpolator(new FastOutSlowInInterpolator());
        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

        // The screen cannot run without a training with details, so it closes at once when the
        // stored user, its training or the detail list is missing.
        UserResponse user = GartetorSharedPreferences.getInstance().getActiveUser();
        if (user == null || user.training == null || user.training.details == null) {
            finish();
            return;
        }
        // This is an alias, not a copy: the intro insert and removeCircuit below change
        // user.training.details itself.
        exerciseDetailArrayList = user.training.details;
        // A training video becomes a synthetic first page of type "intro" with id -1, named
        // intro_name or "Intro" when that is empty, so it plays before the first real exercise.
        if (user.training.video != null && !user.training.video.isEmpty()) {
            ExerciseDetail exerciseDetail = new ExerciseDetail();
            exerciseDetail.exercise = new Exercise();
            exerciseDetail.exercise.type = "intro";
            exerciseDetail.exercise.video = user.training.video;
            exerciseDetail.exercise.name = user.training.intro_name != null && !user.training.intro_name.isEmpty() ? user.training.intro_name : "Intro";
            exerciseDetail.exercise.id = -1;
            exerciseDetailArrayList.add(0, exerciseDetail);
        }
        // An empty list with no intro video would leave the pager with zero pages and the get(0)
        // calls below would fail, so the screen closes instead.
        if (exerciseDetailArrayList.isEmpty()) {
            finish();
            return;
        }
        // Runs after the intro insert, so with an intro present an original leading circuit sits
        // at index 1 and is removed too.
        removeCircuit();
        // hideRunnable is built once and reused so showDetails and onPageSelected can cancel the
        // same instance with removeCallbacks.
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                hideDetails();
            }
        };
        setupViewPager();
        // Start progress is one page out of the total; with 3 pages this is 1/3*100 = 33.33,
        // truncated to 33.
        int initialProgress = (int) ((1f / pager.getAdapter().getCount()) * 100f);
        progress.setProgress(initialProgress);

        // A circuit first page is shown through its first inner exercise with isCircuit true and
        // index 0, which gives a title like "Squat 1/4".
        if (exerciseDetailArrayList.get(0).type != null && exerciseDetailArrayList.get(0).type.equalsIgnoreCase("circuit")) {
            setExercise(exerciseDetailArrayList.get(0).circuit.get(0), 0, true, 0);
        } else {
            setExercise(exerciseDetailArrayList.get(0), 0, false, 0);
        }
        // The back arrow is tinted with the accent colour using SRC_ATOP, so only the drawable's
        // opaque pixels take the colour.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_register));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int numPages = pager.getAdapter().getCount();
            }

            @Override
            public void onPageSelected(int position) {
                // Progress counts the selected page as done; for page index 2 of 4 this is
                // (2+1)/4*100 = 75.
                int newprogress = (int) ((float) (position + 1) / pager.getAdapter().getCount() * 100);
                // Pending auto-hide, record-prompt steps and animationHandler tasks belong to the
                // old page, so they are dropped before the new page sets itself up;
                // revertAnimationRec then snaps the record prompt back to its start layout.
                handler.removeCallbacks(hideRunnable);
                handler.removeCallbacksAndMessages(null);
                animationHandler.removeCallbacksAndMessages(null);
                revertAnimationRec();
                // The bar animates from its current value to the new percentage over 500 ms rather
                // than jumping.
                ObjectAnimator animation = ObjectAnimator.ofInt(progress, "progress", newprogress);
                animation.setInterpolator(new FastOutSlowInInterpolator());
                animation.setDuration(500);
                animation.start();
                // Title, name and details are hidden first; for normal pages setExercise fades
                // them back in with the new content, while circuit pages leave them hidden.
                tvTitle.setVisibility(View.GONE);
                tvWorkoutName.setVisibility(View.GONE);
                details.setVisibility(View.GONE);
                ExerciseDetail item = exerciseDetailArrayList.get(position);
                // Circuit pages hide the progress bar, the control buttons and the app bar, and
                // keep the overlay empty; normal pages hide circuitStart and fill the overlay from
                // the entry.
                if (item.type != null && item.type.equalsIgnoreCase("circuit")) {
                    currentPosition = position;
                    hideElements();

                } else {
                    circuitStart.setVisibility(View.GONE);
                    showElements();
                    setExercise(item, position, false, 0);
                }
                // The record prompt is hidden unless the entry is flagged pending and is not a
                // circuit.
                if (item.pending == null || !item.pending || (item.type != null && item.type.equalsIgnoreCase("circuit"))) {
                    recLL.setVisibility(View.GONE);
                    recIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Walks backward so removing an entry never shifts an index still to be visited, and stops
     * before index 0 so only the first entry may stay a circuit. Example: [circuit, gym, circuit,
     * rest] becomes [circuit, gym, rest].
     */
    public void removeCircuit() {
        for (int i = exerciseDetailArrayList.size() - 1; i > 0; i--) {
            ExerciseDetail exerciseDetail = exerciseDetailArrayList.get(i);
            if ("circuit".equalsIgnoreCase(exerciseDetail.type)) {
                exerciseDetailArrayList.remove(i);
            }
        }
    }

    /**
     * Fades the details panel out over 500 ms and puts the menu button back to full opacity,
     * marking the panel closed; the panel keeps VISIBLE state at alpha 0.
     */
    public void hideDetails() {
        details
                .animate()
                .alpha(0)
                .setDuration(500)
                .start();
        btWorkoutMenu.setImageResource(R.drawable.btobs);
        btWorkoutMenu.setAlpha(1f);
        menuOpen = false;
    }

    public void hideElements() {
        progress.setVisibility(View.GONE);
        btWorkoutMenu.setVisibility(View.GONE);
        btWorkoutPause.setVisibility(View.GONE);
        btWorkoutNext.setVisibility(View.GONE);
        appbar.setVisibility(View.GONE);
    }

    public void showElements() {
        progress.setVisibility(View.VISIBLE);
        btWorkoutMenu.setVisibility(View.VISIBLE);
        btWorkoutPause.setVisibility(View.VISIBLE);
        btWorkoutNext.setVisibility(View.VISIBLE);
        appbar.setVisibility(View.VISIBLE);
    }

    /**
     * Any earlier auto-hide is cancelled first so a stale timer cannot close the panel early. The
     * menu button dims to 0.4 while the panel is open, and with hide true the panel closes itself
     * after 3500 ms.
     */
    public void showDetails(boolean hide) {
        handler.removeCallbacks(hideRunnable);
        btWorkoutMenu.setImageResource(R.drawable.btobs);
        btWorkoutMenu.setAlpha(0.4f);
        menuOpen = true;
        details
                .animate()
                .alpha(1f)
                .setDuration(500)
                .start();
        if (hide) {
            handler.postDelayed(hideRunnable, 3500);
        }
    }

    /**
     * Returns the video of the entry at currentPosition, which both setExercise and onPageSelected
     * keep pointing at the shown page.
     */
    public String getCurrentUrl() {
        return exerciseDetailArrayList.get(currentPosition).exercise.video;
    }

    /**
     * Resets the overlay for one entry and fills it by exercise type. position becomes
     * currentPosition and decides whether Next shows the next or finish icon. isCircuit and index
     * only change the title: the name gets "index+1/circuit size" and the circuit heading is
     * hidden.
     */
    public void setExercise(ExerciseDetail item, int position, boolean isCircuit, int index) {
        animationHandler.removeCallbacksAndMessages(null);
        showElements();

        // Listeners are removed before end() so a listener that restarts the pulse on completion
        // does not fire; cancel() then stops any animator still running.
        scaleUp.removeAllListeners();
        scaleDown.removeAllListeners();
        scaleDown.end();
        scaleUp.end();
        scaleDown.cancel();
        scaleUp.cancel();

        requestVideoBtn.setVisibility(View.GONE);
        currentPosition = position;
        // Each label starts at alpha 0 but VISIBLE, then fades to 1 over 300 ms, so switching
        // pages crossfades instead of popping.
        tvTitle.setAlpha(0);
        tvWorkoutName.setAlpha(0);
        details.setAlpha(0);
        tvTitle.setVisibility(View.VISIBLE);
        tvWorkoutName.setVisibility(View.VISIBLE);
        details.setVisibility(View.VISIBLE);
        tvTitle.animate().alpha(1).setDuration(300).start();
        tvWorkoutName.animate().alpha(1).setDuration(300).start();
        details.animate().alpha(1).setDuration(300).start();
        workoutName = item.exercise.name;
        tvWorkoutName.setText(workoutName);
        if (isCircuit) {
            tvWorkoutName.setText(workoutName + " " + (index + 1) + "/" + exerciseDetailArrayList.get(currentPosition).circuit.size());
            tvTitle.setText("Circuit " + exerciseDetailArrayList.get(currentPosition).series + " sets");
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(getString(R.string.workout));
            tvTitle.setVisibility(View.VISIBLE);
        }
        repsLabel.setText("reps");
        // These are defaults; the type branches below override the reps text for rest and cardio
        // and the weight text for gym.
        repsTxt.setText(item.repeats);
        setsTxt.setText(item.series);
        lbsTxt.setText(item.weight + "");
        // The two spacer views stay gone unless the gym branch is showing a circuit exercise.
        dummy0.setVisibility(View.GONE);
        dummy1.setVisibility(View.GONE);
        // An intro page has no stats, so the menu button is hidden and the details panel is
        // cleared instantly with a zero-length fade.
        if (item.exercise.type.equals("intro")) {
            btWorkoutMenu.setVisibility(View.GONE);
            menuOpen = false;
            details
                    .animate()
                    .alpha(0)
                    .setDuration(0)
                    .start();
        } else if (item.exercise.type.equalsIgnoreCase("rest")) {
            // A range longer than 5 characters is split over two lines at the dash, so "120-180"
            // shows "120-" and "180"; a short range such as "30-45" stays on one line.
            if (item.seconds != null && item.seconds.contains("-") && item.seconds.length() > 5) {
                String[] parts = item.seconds.split("-");
                repsTxt.setText(parts[0] + "-");
                repsTxt2.setText(parts[1]);
                repsTxt2.setVisibility(View.VISIBLE);
            } else {
                repsTxt2.setVisibility(View.GONE);
                repsTxt.setText(item.seconds);
            }
            btWorkoutMenu.setVisibility(View.VISIBLE);
            // The seconds box appears only for a value that is not null, empty or "0"; rest pages
            // never show the weight or sets boxes.
            if (item.seconds != null && !item.seconds.isEmpty() && !item.seconds.equals("0")) {
                secondLL.setVisibility(View.VISIBLE);
            } else {
                secondLL.setVisibility(View.GONE);
            }
            firstLL.setVisibility(View.GONE);
            thirdLL.setVisibility(View.GONE);
            repsLabel.setText(getString(R.string.secs));
            btWorkoutMenu.setImageResource(R.drawable.btobs);
            // Rest details stay open with no auto-hide timer because false is passed.
            showDetails(false);
        } else if (item.exercise.type.equalsIgnoreCase("cardio")) {

            // Same range split as rest, but the unit label reads "mins" here instead of the secs
            // string.
            if (item.seconds != null && item.seconds.contains("-") && item.seconds.length() > 5) {
                String[] parts = item.seconds.split("-");
                repsTxt.setText(parts[0] + "-");
                repsTxt2.setText(parts[1]);
                repsTxt2.setVisibility(View.VISIBLE);
            } else {
                repsTxt2.setVisibility(View.GONE);
                repsTxt.setText(item.seconds);
            }
            btWorkoutMenu.setVisibility(View.VISIBLE);
            if (item.seconds != null && !item.seconds.isEmpty() && !item.seconds.equals("0")) {
                secondLL.setVisibility(View.VISIBLE);
            } else {
                secondLL.setVisibility(View.GONE);
            }

            firstLL.setVisibility(View.GONE);
            thirdLL.setVisibility(View.GONE);
            repsLabel.setText("mins");
            showDetails(false);
            btWorkoutMenu.setImageResource(R.drawable.btobs);
        } else if (item.exercise.type.equalsIgnoreCase("gym")) {
            repsTxt2.setVisibility(View.GONE);
            // For gym entries the range split applies to the weight, so "100-120" shows "100-" and
            // "120"; reps always stay on one line.
            if (item.weight != null && item.weight.contains("-") && item.weight.length() > 5) {
                String[] parts = item.weight.split("-");
                lbsTxt.setText(parts[0] + "-");
                lbsTxt2.setText(parts[1]);
                lbsTxt2.setVisibility(View.VISIBLE);
            } else {
                lbsTxt2.setVisibility(View.GONE);
                lbsTxt.setText(item.weight);
            }
            // Each of weight, reps and sets gets its own box only when its value is not null,
            // empty or "0".
            if (item.weight != null && !item.weight.isEmpty() && !item.weight.equals("0")) {
                firstLL.setVisibility(View.VISIBLE);
            } else {
                firstLL.setVisibility(View.GONE);
            }

            if (item.repeats != null && !item.repeats.isEmpty() && !item.repeats.equals("0")) {
                secondLL.setVisibility(View.VISIBLE);
            } else {
                secondLL.setVisibility(View.GONE);
            }
            if (item.series != null && !item.series.isEmpty() && !item.series.equals("0")) {
                thirdLL.setVisibility(View.VISIBLE);
            } else {
                thirdLL.setVisibility(View.GONE);
            }
            btWorkoutMenu.setVisibility(View.VISIBLE);
            btWorkoutMenu.setImageResource(R.drawable.btobs);
            repsLabel.setText("reps");
            lbsLabel.setText(getResources().getString(R.string.lb));
            // Gym details auto-hide after 3500 ms because true is passed.
            showDetails(true);
            // Inside a circuit the sets box is dropped, since the circuit itself carries the set
            // count, and the spacers fill the gap.
            if (isCircuit) {
                thirdLL.setVisibility(View.GONE);
                dummy0.setVisibility(View.VISIBLE);
                dummy1.setVisibility(View.VISIBLE);
            }
        }
        // The notes row shows only for a non-empty description; the + "" turns a null description
        // into the text "null" when the row is hidden.
        if (item.desc != null && !item.desc.isEmpty()) {
            obsLL.setVisibility(View.VISIBLE);
        } else {
            obsLL.setVisibility(View.GONE);
        }
        obsTxt.setText(item.desc + "");
        // Every page but the last shows the next icon; the last shows the finish icon, matching
        // onViewNextClicked, which opens the rating panel there.
        if (position < exerciseDetailArrayList.size() - 1) {
            btWorkoutNext.setImageResource(R.drawable.btnext);
        } else {
            btWorkoutNext.setImageResource(R.drawable.btfinish);
        }

        // HTML pages have no video to pause and no stats, so this check runs last and overrides
        // whatever the earlier branches made visible.
        if (item.exercise.type.equals("html")) {
            btWorkoutMenu.setVisibility(View.GONE);
            btWorkoutPause.setVisibility(View.GONE);
            firstLL.setVisibility(View.GONE);
            secondLL.setVisibility(View.GONE);
            thirdLL.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the record prompt only for a pending entry, on a fixed timeline on handler: at 200 ms
     * the subtitle, icon and row fade in, at 1800 ms the row fades out, and at 1900 ms the layout
     * moves to rec_second.
     */
    public void animateRec() {
        if (exerciseDetailArrayList.get(currentPosition).pending != null && exerciseDetailArrayList.get(currentPosition).pending) {
            // Each step is wrapped in try/catch because it may run after the views have gone away.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        recsubtitle.setVisibility(View.VISIBLE);
                        recIcon.setVisibility(View.VISIBLE);
                        recLL.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.FadeIn)
                                .duration(500)
                                .playOn(recsubtitle);
                        YoYo.with(Techniques.FadeIn)
                                .duration(500)
                                .playOn(recIcon);
                        YoYo.with(Techniques.FadeIn)
                                .duration(500)
                                .playOn(recLL);
                    } catch (Exception e) {

                    }
                }
            }, 200);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        YoYo.with(Techniques.FadeOut)
                                .duration(400)
                                .playOn(recLL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1800);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A 600 ms ChangeBounds transition animates frame from its current
                        // constraints to those cloned from rec_second.
                        Transition transition = new ChangeBounds();
                        transition.setDuration(600);
                        transition.setInterpolator(new FastOutSlowInInterpolator());
                        transition.addListener(new Transition.TransitionListener() {
                            @Override
                            public void onTransitionStart(Transition transition) {
                            }

                            // When the move finishes the floating icon is swapped for the toolbar
                            // record button, which starts the capture flow when tapped.
                            @Override
                            public void onTransitionEnd(Transition transition) {
                                recIcon.setVisibility(View.GONE);
                                recBtnToolbar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onTransitionCancel(Transition transition) {

                            }

                            @Override
                            public void onTransitionPause(Transition transition) {

                            }

                            @Override
                            public void onTransitionResume(Transition transition) {

                            }
                        });
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(VideoActivity.this, R.layout.rec_second);
                        TransitionManager.beginDelayedTransition(frame, transition);
                        constraintSet.applyTo(frame);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1900);
        }
    }

    /**
     * Undoes animateRec at once: every record view is hidden and frame snaps back to rec_first
     * through a zero-length transition, so the next page starts from the initial layout.
     */
    public void revertAnimationRec() {
        recBtnToolbar.setVisibility(View.GONE);
        recLL.setVisibility(View.GONE);
        recIcon.setVisibility(View.GONE);
        recsubtitle.setVisibility(View.GONE);

        Transition transition = new ChangeBounds();
        transition.setDuration(0);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(VideoActivity.this, R.layout.rec_first);
        TransitionManager.beginDelayedTransition(frame, transition);
        constraintSet.applyTo(frame);
    }

    /**
     * setPlay and setPause only change the icon and the start flag; the video itself is toggled by
     * the EventPlayPauseVideo event.
     */
    public void setPlay() {
        btWorkoutPause.setImageResource(R.drawable.btpause);
        start = true;
    }

    public void setPause() {
        btWorkoutPause.setImageResource(R.drawable.btstart);
        start = false;
    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The home arrow goes through onBackPressed so the rating-panel and finished rules there
     * apply; every item reports handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Builds one fragment per entry, in list order, so pager page i always matches
     * exerciseDetailArrayList index i.
     */
    private void setupViewPager() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        int totalItens = exerciseDetailArrayList.size();
        for (int i = 0; i < totalItens; i++) {
            // HTML entries get a fragment holding the exercise id and its desc as the markup.
            if (exerciseDetailArrayList.get(i).exercise != null && exerciseDetailArrayList.get(i).exercise.type.equalsIgnoreCase("html")) {
                HtmlExerciseFragment htmlExerciseFragment = new HtmlExerciseFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("exercise_id", exerciseDetailArrayList.get(i).exercise.id);
                bundle.putString("html", exerciseDetailArrayList.get(i).exercise.desc);
                htmlExerciseFragment.setArguments(bundle);
                adapter.addFragment(htmlExerciseFragment);
            } else {
                CropVideoFragment videoExerciseFragment = new CropVideoFragment();
                {
                    Bundle bundle = new Bundle();
                    // A circuit page gets the circuit's inner list, its name and a summary built
                    // as "<series> <sets> / <inner count> <exercises>", for example 3 sets over 4
                    // inner exercises.
                    if (exerciseDetailArrayList.get(i).type != null && exerciseDetailArrayList.get(i).type.equalsIgnoreCase("circuit")) {
                        bundle.putParcelableArrayList("circuitArray", exerciseDetailArrayList.get(i).circuit);
                        bundle.putString("circuit_name", exerciseDetailArrayList.get(i).name);
                        bundle.putString("circuit_detail", exerciseDetailArrayList.get(i).series + " " + getString(R.string.sets) + " / " + exerciseDetailArrayList.get(i).circuit.size() + " " + getString(R.string.exercises));
                    } else {
                        // A single exercise gets an empty circuit list, so the fragment always
                        // finds the key, plus the video URL and exercise id.
                        bundle.putParcelableArrayList("circuitArray", new ArrayList<>());
                        bundle.putString("URL", exerciseDetailArrayList.get(i).exercise.video);
                        bundle.putInt("exercise_id", exerciseDetailArrayList.get(i).exercise.id);
                    }
                    // The request_video flag is set only for entries whose pending is true;
                    // otherwise the key is left out.
                    if (exerciseDetailArrayList.get(i).pending != null && exerciseDetailArrayList.get(i).pending) {
                        bundle.putBoolean("request_video", true);
                    }

                    videoExerciseFragment.setArguments(bundle);
                }
                adapter.addFragment(videoExerciseFragment);
            }
        }
        pager.setAdapter(adapter);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is 0 for the centred page and ±1 one page away. At 0: alpha 1, rotation
                // 0, scale 1. At 0.5: alpha 0.5, rotation -7.5°, scale 0.75. At ±1: alpha held at
                // the 0.5 floor, rotation ∓15°, scale 0.5.
                float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setAlpha(Math.max(0.5f, normalizedposition));
                page.setRotationY(position * -15f);
                float scale = normalizedposition / 2 + 0.5f;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    /**
     * One handler covers the rating-panel buttons and the toolbar record button.
     */
    @OnClick({R.id.btCancel, R.id.btOk, R.id.btCancel2, R.id.btOk2, R.id.recBtnToolbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btCancel:
                finish();
                break;
            case R.id.btCancel2:
                finish();
                break;
            // The sticky post keeps the EventTakePhoto event on the bus after this screen
            // finishes, so a subscriber that registers later still receives it.
            case R.id.btOk2:
                EventBus.getDefault().postSticky(new EventTakePhoto());
                finish();
                break;

            // Confirming shows the rating options: cancel is hidden, OK takes the accent colour,
            // and section2 drops in. onBackPressed reverses each of these.
            case R.id.btOk:
                btCancel.setVisibility(View.INVISIBLE);
                btOk.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                btOk.setTextColor(ContextCompat.getColor(this, R.color.black));
                section2.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Landing)
                        .duration(500)
                        .playOn(section2);
                break;
            case R.id.recBtnToolbar:
                // Video capture needs camera and storage access; the capture intent starts only
                // once all three are granted, and any denial shows a snackbar.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new PermissionsResultAction() {

                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_VIDEO);
                    }

                    @Override
                    public void onDenied(String permission) {
                        SnackbarUtil.showSnackbar(toolbar, getString(R.string.need_your_permission), Snackbar.LENGTH_SHORT, R.color.error);
                    }
                });
                break;
        }
    }

    /**
     * The button scales from 0.8 back to 1.0 with overshoot for 280 ms, and the chat screen opens
     * after the same 280 ms so the bounce is seen. A local handler is used so page changes do not
     * cancel the launch.
     */
    @OnClick(R.id.chatBtn)
    public void onChatViewClicked(final View viewToAnimate) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animX = ObjectAnimator.ofFloat(viewToAnimate, "scaleX", 0.8f, 1.0f);
        animX.setDuration(280);
        animX.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);
        ObjectAnimator animY = ObjectAnimator.ofFloat(viewToAnimate, "scaleY", 0.8f, 1.0f);
        animY.setDuration(280);
        animY.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);
        animatorSet.play(animX).with(animY);
        animatorSet.start();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(VideoActivity.this, ChatActivity.class);
                startActivity(intent);
            }
        }, 280);
    }

    /**
     * Toggles the icon first, then tells the video fragment through EventPlayPauseVideo to play or
     * pause.
     */
    @OnClick(R.id.btWorkoutPause)
    public void onViewClicked() {
        if (start) {
            setPause();
        } else {
            setPlay();
        }
        EventBus.getDefault().post(new EventPlayPauseVideo());
    }

    /**
     * A tap during a running fake drag is ignored so two transitions never overlap.
     */
    @OnClick(R.id.btWorkoutNext)
    public void onViewNextClicked() {
        if (pager.isFakeDragging())
            return;
        int totalItens = exerciseDetailArrayList.size();
        // Before the last page, Next animates to the following page. On the last page the screen
        // locks to portrait and opens the rating panel; onBackPressed and onStop restore sensor
        // orientation.
        if (pager.getCurrentItem() < totalItens - 1) {
            animatePagerTransition(true);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rateFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The captured clip's URI and the current entry's id go to the upload screen. This id is
        // the entry's own id, not the exercise id the fragments receive.
        if (requestCode == REQUEST_CODE_TAKE_VIDEO) {
            if (resultCode == RESULT_OK) {
                Uri videoUri = data.getData();
                Intent intent = new Intent(this, UploadVideoActivity.class);
                intent.putExtra("uri", videoUri);
                intent.putExtra("exercise_id", "" + exerciseDetailArrayList.get(currentPosition).id);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_VIDEO);
            }
            return;
        } else if (requestCode == REQUEST_CODE_UPLOAD_VIDEO) {
            if (resultCode == RESULT_OK) {
                recBtnToolbar.setVisibility(View.GONE);
                exerciseDetailArrayList.get(currentPosition).pending = false;
            }
            return;
        } else if (resultCode == RESULT_OK) {
            String basic = "Basic " + Base64.encodeToString((GartetorSharedPreferences.getInstance().getActiveUser().email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password")).getBytes(), Base64.NO_WRAP);
            UserResponse userResponse = GartetorSharedPreferences.getInstance().getActiveUser();
            progressFinish.setVisibility(View.VISIBLE);
            btWorkoutNext.setVisibility(View.GONE);
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Leaving the screen releases the portrait lock and stops keeping the screen on; onResume adds
     * the keep-on flag back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClick(R.id.btWorkoutMenu)
    public void onViewDetailClicked() {
        if (!menuOpen) {
            showDetails(true);
        }
    }

    /**
     * Reached when a Workout arrives on the event bus after the finish call: the screen records
     * success for the caller and shows the completion title and button in place of the spinner.
     */
    @Subscribe
    public void onEvent(Workout workout) {
        finished = true;
        setResult(RESULT_OK);
        progress3.setVisibility(View.GONE);
        title3.setVisibility(View.VISIBLE);
        button3.setVisibility(View.VISIBLE);
    }

    /**
     * A failed finish shows a network error and gives back the Next button, so the user can try
     * again.
     */
    @Subscribe
    public void onEvent(EventFinishWorkoutError eventError) {
        SnackbarUtil.showSnackbar(toolbar, getString(R.string.network_error), Snackbar.LENGTH_SHORT, R.color.error);
        progressFinish.setVisibility(View.GONE);
        btWorkoutNext.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.firstOption, R.id.secondOption, R.id.thirdOption})
    public void onViewClickedTypes(View view) {
        selectType(view);
    }

    /**
     * All three options are reset to white before the tapped one is marked, so only one is
     * highlighted at a time.
     */
    public void selectType(View view) {
        firstOption.setTextColor(getResources().getColor(R.color.white));
        secondOption.setTextColor(getResources().getColor(R.color.white));
        thirdOption.setTextColor(getResources().getColor(R.color.white));
        switch (view.getId()) {
            case R.id.firstOption:
                firstOption.setTextColor(getResources().getColor(R.color.colorAccent));
                selectedType = 3;
                break;
            case R.id.secondOption:
                secondOption.setTextColor(getResources().getColor(R.color.colorAccent));
                selectedType = 2;
                break;
            case R.id.thirdOption:
                thirdOption.setTextColor(getResources().getColor(R.color.colorAccent));
                selectedType = 1;
                break;
        }
        // section3 drops in only the first time an option is picked; later picks just change the
        // highlight and send again.
        if (section3.getVisibility() != View.VISIBLE) {
            section3.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Landing)
                    .duration(500)
                    .playOn(section3);
        }

        // The finish call uses HTTP Basic auth built from the stored email and password, Base64
        // encoded with NO_WRAP so no line break ends up in the header. Each pick sends the finish
        // request for this training with the chosen rating.
        String basic = "Basic " + Base64.encodeToString((GartetorSharedPreferences.getInstance().getActiveUser().email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password")).getBytes(), Base64.NO_WRAP);
        UserResponse userResponse = GartetorSharedPreferences.getInstance().getActiveUser();
        progressFinish.setVisibility(View.VISIBLE);
        btWorkoutNext.setVisibility(View.GONE);
        MyApi.getInstance().finish(basic, "" + userResponse.training.id, new FinishRequest(selectedType));
    }

    /**
     * Once the workout is finished, back does nothing. With the rating panel open, back resets
     * every section, colour and spinner to its first state and closes the panel instead of leaving
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (finished) {
        } else if (rateFrame.getVisibility() == View.VISIBLE) {
            firstOption.setTextColor(getResources().getColor(R.color.white));
            secondOption.setTextColor(getResources().getColor(R.color.white));
            thirdOption.setTextColor(getResources().getColor(R.color.white));
            section2.setVisibility(View.INVISIBLE);
            section3.setVisibility(View.INVISIBLE);
            section1.setVisibility(View.VISIBLE);
            rateFrame.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            progress3.setVisibility(View.VISIBLE);
            title3.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            btCancel.setVisibility(View.VISIBLE);
            btOk.setBackgroundColor(ContextCompat.getColor(this, R.color.white_transparent));
            btOk.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Moves the pager one page by faking a drag of its full width over 1000 ms. Each frame passes
     * the change since the last frame, so with a width of 1080 the steps add up to 1080 px;
     * forward uses negative offsets, which pull the next page in.
     */
    private void animatePagerTransition(boolean forward) {
        ValueAnimator animator = ValueAnimator.ofInt(0, pager.getWidth());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Ending the drag lets the pager settle on the page it has reached; the catch
                // covers a drag that is no longer active.
                try {
                    pager.endFakeDrag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                pager.endFakeDrag();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.setInterpolator(new FastOutSlowInInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int oldDragPosition = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                try {
                    int dragPosition = (Integer) animator.getAnimatedValue();
                    int dragOffset = dragPosition - oldDragPosition;
                    oldDragPosition = dragPosition;

                    pager.fakeDragBy(dragOffset * (forward ? -1 : 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        animator.setDuration(1000);
        // The animation starts only if the pager accepted the fake drag, for example not while the
        // user is touching it.
        if (pager.beginFakeDrag()) {
            animator.start();
        }
    }

    /**
     * Holds the fragments in the order they were added; page position is the list index.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }

    /**
     * Passes permission results to PermissionsManager, which runs the onGranted or onDenied
     * callbacks registered in onViewClicked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @OnClick(R.id.requestVideo)
    public void onViewRequestVideoClicked() {
    }

    /**
     * Cleared in both setExercise and onPageSelected so tasks queued on it do not carry over to
     * another page.
     */
    public Handler animationHandler = new Handler();

}
