/*
 * Lets the user pick goals from a horizontal, snapping carousel and saves them to their account.
 * onCreate sets up the toolbar and asks MyApi for the goals, and the onEvent handlers receive the
 * goal list, an updated user or an error as EventBus events on the main thread. When the carousel
 * settles on an item, the background cross-fades to the image whose URL is that item's tag,
 * through loadImg and the ViewTransitioner over bg. The next button, or the done menu item that
 * shows only while enableBtn has set nextEnabled, sends the edited user with Basic auth. A
 * returned UserResponse then ends the screen.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.adapters.GoalsAdapter;
import gartetor.com.br.nufitness.events.EventEditUserError;
import gartetor.com.br.nufitness.events.EventGoalsError;
import gartetor.com.br.nufitness.models.Goal;
import gartetor.com.br.nufitness.models.UserEditRequest;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.CenterZoomLayoutManager;
import gartetor.com.br.nufitness.utils.GlideApp;
import gartetor.com.br.nufitness.utils.HorizontalCarouselRecyclerView;
import gartetor.com.br.nufitness.utils.SnackbarUtil;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.view.Menu;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.zeroarst.viewtransitioner.ViewTransitioner;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseYourGoalActivity extends GartetorBaseActivity {
    public GoalsAdapter adapter;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.nextBtn)
    MaterialFancyButton nextBtn;
    /**
     * Mirrors whether the next button is enabled, and onCreateOptionsMenu reads it to show or hide
     * the done item; it is changed through enableBtn, which also rebuilds the menu.
     */
    boolean nextEnabled = false;
    /**
     * The view that sat at the snap point when scrolling last went idle; its tag is compared with
     * the new center view's tag so the same background is not loaded twice.
     */
    View snapView = null;
    @BindView(R.id.photoImg)
    ImageView photoImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.recycler)
    HorizontalCarouselRecyclerView recycler;
    @BindView(R.id.bg)
    FrameLayout bg;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressLL)
    LinearLayout progressLayout;
    /**
     * Comes from the "edit" intent extra; when true the screen shows an up arrow and, after a
     * save, only finishes instead of opening CoachActivity.
     */
    boolean isEdit = false;
    /**
     * Adapter position of the item centered at the last settle, looked up by that item's tag.
     */
    public int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_your_goal);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        setStatusBarTranslucent(true);

        FirebaseAnalytics firebaseAnalytics;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, "Goals", null /* class override */);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // A missing extra gives false, the first-run path without an up arrow.
        isEdit = getIntent().getBooleanExtra("edit", false);
        if (isEdit) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable dw = getResources().getDrawable(R.drawable.ic_arrow_back);
            dw.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(dw);
        }

        getSupportActionBar().setTitle(Html.fromHtml("<font color=" + getResources().getColor(R.color.colorAccent) + ">" + getString(R.string.choose_your_goals_activity) + "</font>"));
        // This second setTitle replaces the one just above, so the toolbar shows the level text.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=" + getResources().getColor(R.color.colorAccent) + ">" + getString(R.string.select_your_level) + "</font>"));
        // Backgrounds are swapped inside bg by this transitioner, so it has to exist before any
        // loadImg callback runs.
        mVwTransitioner = new ViewTransitioner<>(bg);
        nextBtn.setEnabled(false);
        // Nothing is returned here; the screen fills in only when onEvent(ArrayList<Goal>) is
        // called.
        MyApi.getInstance().getGoals();
    }

    /**
     * Adding the translucent-status flag lets the layout draw under the status bar, and clearing
     * it undoes that.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Hides the picker content and shows only the progress row while the edit request is pending;
     * hideLoading reverses exactly these views.
     */
    public void showLoading() {
        photoImg.setVisibility(View.GONE);
        txtName.setVisibility(View.GONE);
        recycler.setVisibility(View.GONE);
        nextBtn.setVisibility(View.GONE);

        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        photoImg.setVisibility(View.VISIBLE);
        txtName.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        recycler.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArrayList<Goal> event) {
        // The name comes from the stored active user, which has to be present before this screen
        // opens.
        txtName.setText(GartetorSharedPreferences.getInstance().getActiveUser().name);
        // The status bar colour can be set only from API 21 on, so older devices keep the default.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_register));
        }
        setRecycler(event);
    }

    /**
     * Builds the carousel from the received goals, preselects the active user's saved goals, and
     * wires snapping to the background loader.
     */
    public void setRecycler(ArrayList<Goal> event) {
        CenterZoomLayoutManager layoutManager = new CenterZoomLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager lay = new LinearLayoutManager(ChooseYourGoalActivity.this, LinearLayoutManager.HORIZONTAL, false);
        final CarouselLayoutManager layoutManager1 = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL);
        adapter = new GoalsAdapter(ChooseYourGoalActivity.this, event);
        adapter.setSelectedItems(GartetorSharedPreferences.getInstance().getActiveUser().goals);
        recycler.initialize(adapter);
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(R.id.img);
        integers.add(R.id.text);
        integers.add(R.id.msg);

        adapter.notifyDataSetChanged();

        SnapHelper snapHelper = new LinearSnapHelper();
        // LinearSnapHelper brings each fling to rest with one item centered, and findSnapView
        // below returns that item.
        snapHelper.attachToRecyclerView(recycler);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a settled scroll is handled, so a background loads once per stop and not on
                // every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    String pathLeaf = null;
                    View centerView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (centerView != null)
                        pathLeaf = centerView.getTag() + "";
                    if (pathLeaf != null) {
                        currentPosition = adapter.getPositionByTag(pathLeaf);
                        // load the background only when the snapped item changed
                        if (snapView == null) {
                                loadImg(centerView.getTag().toString());
                        } else if (pathLeaf.equals(snapView.getTag() + "")) {
                        } else {
                                loadImg(pathLeaf);
                        }
                    }

                    // Updated only when a center view was found, so an idle state with no snap
                    // view keeps the earlier comparison.
                    if (centerView != null)
                        snapView = centerView;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recycler.setVisibility(View.VISIBLE);
        // Jumping to position 1 and smooth-scrolling back to 0 after 50 ms makes a real scroll
        // that ends idle, so the listener above loads the first item's background; the progress
        // row is hidden 300 ms later.
        recycler.scrollToPosition(1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recycler.smoothScrollToPosition(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressLayout.setVisibility(View.GONE);
                    }
                },300);
            }
        },50);



    }

    /**
     * Any snap and background change that follows comes from the idle listener, not from this
     * call.
     */
    public void scrollToPos(int pos) {
        recycler.smoothScrollToPosition(pos);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_goals, menu);
        if (!nextEnabled) {
            menu.findItem(R.id.done).setVisible(false);
        } else {
            menu.findItem(R.id.done).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Done goes through the button's click path, so both routes submit the same request.
        if (item.getItemId() == R.id.done) {
            nextBtn.performClick();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGoalsError eventGoalsError) {
        SnackbarUtil.showSnackbar(toolbar, getString(R.string.erro_de_rede), Snackbar.LENGTH_SHORT, R.color.red);

        progressLayout.setVisibility(View.GONE);
    }

    public void enableBtn(boolean enabled) {
        nextEnabled = enabled;
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which reads the
        // nextEnabled value set just above.
        invalidateOptionsMenu();
        nextBtn.setEnabled(enabled);
    }

    @OnClick(R.id.nextBtn)
    public void onViewClicked() {

        showLoading();

        UserResponse aus = GartetorSharedPreferences.getInstance().getActiveUser();
        UserEditRequest userEdit = new UserEditRequest(aus, adapter.getSelectedGoals());
        // The Basic header is "email:password" in Base64; NO_WRAP keeps the value on one line,
        // without the line breaks the default flags would add.
        String auth = aus.email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password");
        auth = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
        MyApi.getInstance().editUser(auth, userEdit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditUserError error) {
        SnackbarUtil.showSnackbar(toolbar, getString(R.string.erro_de_rede), Snackbar.LENGTH_SHORT, R.color.red);
        // Items are redrawn and hideLoading brings the content back so the user can try again.
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResponse event) {
        // The saved user replaces the active one, so CoachActivity and later screens read the new
        // data.
        GartetorSharedPreferences.getInstance().setActiveUser(event);

        if (!isEdit) {
            Intent it = new Intent(this, CoachActivity.class);
            startActivity(it);
        }
        finish();
    }

    private ViewTransitioner<ImageView> mVwTransitioner;

    /**
     * Transition listener that creates the image views for the background.
     */
    abstract class ImageViewTransitionListener implements ViewTransitioner.OnTransitionListener<ImageView> {

        /**
         * Every transition gets a new ImageView for this activity, and each subclass fills it in
         * onAcquired.
         */
        @Override
        public ImageView onCreateView() {
            return new ImageView(ChooseYourGoalActivity.this);
        }

        @Override
        public void onAnimationEnded(ImageView v) {

        }
    }

    String currentPhotoPath;

    /**
     * The url is a carousel item's tag. With the application context, the load is not tied to this
     * activity's lifecycle. Fallback covers a null url and placeholder shows while loading. The
     * 0.1f thumbnail can reach onResourceReady before the full image, and each delivery starts its
     * own cross-fade.
     */
    public void loadImg(String url) {


        GlideApp
                .with(GartetorApp.getAppContext())
                .load(url)
                .fallback(R.drawable.imgplaceholder)
                .placeholder(R.drawable.imgplaceholder)

                .thumbnail(0.1f)
                .centerCrop()
                .into(new ViewTarget<View, Drawable>(bg) {
                    @Override
                    public void onLoadFailed(final Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // The failure fade is slower: the new view comes in over 500 ms while the
                        // old one fades out over 1000 ms.
                        ObjectAnimator oaIn = new ObjectAnimator();
                        oaIn.setProperty(View.ALPHA);
                        oaIn.setFloatValues(1);
                        oaIn.setDuration(500);

                        ObjectAnimator oaOut = new ObjectAnimator();
                        oaOut.setProperty(View.ALPHA);
                        oaOut.setFloatValues(0);
                        oaOut.setDuration(1000);

                        mVwTransitioner.transition(oaIn, oaOut, new ImageViewTransitionListener() {
                            @Override
                            public void onAcquired(ImageView view, boolean hasTransitioned) {
                                // Starting at alpha 0 makes the in-animator fade the view from 0
                                // to 1 instead of showing it at once.
                                view.setAlpha(0f);
                                view.setImageDrawable(errorDrawable);
                            }
                        });

                    }

                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {

                        // On success the new image fades in over 250 ms while the previous one
                        // fades out over 500 ms.
                        ObjectAnimator oaIn = new ObjectAnimator();
                        oaIn.setProperty(View.ALPHA);
                        oaIn.setFloatValues(1);
                        oaIn.setDuration(250);

                        ObjectAnimator oaOut = new ObjectAnimator();
                        oaOut.setProperty(View.ALPHA);
                        oaOut.setFloatValues(0);
                        oaOut.setDuration(500);

                        mVwTransitioner.transition(oaIn, oaOut, new ImageViewTransitionListener() {
                            @Override
                            public void onAcquired(ImageView view, boolean hasTransitioned) {
                                view.setAlpha(0f);
                                view.setImageDrawable(resource);
                            }
                        });
                    }
                });


    }

}
