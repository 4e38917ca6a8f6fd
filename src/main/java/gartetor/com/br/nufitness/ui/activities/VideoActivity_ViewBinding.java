/*
 * Connects the fields of a VideoActivity to the views of its layout and routes clicks on thirteen
 * of those views to the activity's handler methods. The constructor finds each view by id under a
 * root view, checks its type, stores it in the activity and, for clickable views, also keeps it
 * here and attaches a debouncing listener that calls back into the activity. unbind() reverses
 * this by nulling every activity field and detaching every listener. The constructor must run
 * before unbind(), and unbind() works only once, because the cleared target acts as the "already
 * unbound" marker.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.utils.SquareLinearLayout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

/**
 * Unbinder implementation; one instance owns the bindings of exactly one VideoActivity between
 * construction and unbind().
 */
public class VideoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value means the bindings were already
     * cleared and is what makes a second unbind() throw.
     */
    private VideoActivity target;

    /**
     * Each of these View fields keeps a clickable view so unbind() can remove its listener;
     * nulling the activity's field alone would leave the listener, and through it the activity,
     * attached to the view.
     */
    private View view7f0900b9;

    private View view7f0900ba;

    private View view7f0900c7;

    private View view7f0900fb;

    private View view7f0900c9;

    private View view7f0900cb;

    private View view7f0900ce;

    private View view7f0900d5;

    private View view7f0900d6;

    private View view7f0900d3;

    private View view7f0900d1;

    private View view7f0900d2;

    private View view7f0900b1;

    /**
     * Convenience form that searches the whole window, so the activity must already have called
     * setContentView or the required lookups fail.
     */
    public VideoActivity_ViewBinding(VideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Views are looked up in a fixed order; the first missing id or wrong type throws, leaving the
     * activity with only the fields bound before that point.
     */
    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent under source
        // or the view is not of the given class; the quoted text names the field in that error.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // Reused temporary for the views that also get a click listener, since those need the raw
        // View both for the cast field and for the saved reference.
        View view;
        // The description names both the field and the handler so a missing view reports
        // everything that depended on it.
        view = Utils.findRequiredView(source, R.id.btWorkoutMenu, "field 'btWorkoutMenu' and method 'onViewDetailClicked'");
        // castView only checks and converts the type; the lookup itself happened on the previous
        // line.
        target.btWorkoutMenu = Utils.castView(view, R.id.btWorkoutMenu, "field 'btWorkoutMenu'", ImageView.class);
        // Saved before the listener is attached so unbind() can later detach exactly this
        // listener.
        view7f0900c9 = view;
        // DebouncingOnClickListener drops repeated taps that arrive before the main thread has
        // processed the previous click, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The menu and next buttons call no-argument handlers, so the clicked view is not
                // passed on.
                target.onViewDetailClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btWorkoutNext, "field 'btWorkoutNext' and method 'onViewNextClicked'");
        target.btWorkoutNext = Utils.castView(view, R.id.btWorkoutNext, "field 'btWorkoutNext'", ImageView.class);
        view7f0900cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewNextClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvWorkoutName = Utils.findRequiredViewAsType(source, R.id.tvWorkoutName, "field 'tvWorkoutName'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.progress, "field 'progress'", ProgressBar.class);
        target.lbsTxt = Utils.findRequiredViewAsType(source, R.id.lbsTxt, "field 'lbsTxt'", TextView.class);
        target.lbsLL = Utils.findRequiredViewAsType(source, R.id.lbsLL, "field 'lbsLL'", SquareLinearLayout.class);
        target.repsTxt = Utils.findRequiredViewAsType(source, R.id.repsTxt, "field 'repsTxt'", TextView.class);
        target.repsLL = Utils.findRequiredViewAsType(source, R.id.repsLL, "field 'repsLL'", SquareLinearLayout.class);
        target.obsTxt = Utils.findRequiredViewAsType(source, R.id.obsTxt, "field 'obsTxt'", TextView.class);
        target.obsLL = Utils.findRequiredViewAsType(source, R.id.obsLL, "field 'obsLL'", LinearLayout.class);
        target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", LinearLayout.class);
        target.lbsLabel = Utils.findRequiredViewAsType(source, R.id.lbsLabel, "field 'lbsLabel'", TextView.class);
        target.secondLL = Utils.findRequiredViewAsType(source, R.id.secondLL, "field 'secondLL'", LinearLayout.class);
        target.firstLL = Utils.findRequiredViewAsType(source, R.id.firstLL, "field 'firstLL'", LinearLayout.class);
        target.progressFinish = Utils.findRequiredViewAsType(source, R.id.progressFinish, "field 'progressFinish'", ProgressBar.class);
        // btCancel, btOk, btCancel2, btOk2 and recBtnToolbar all share onViewClicked(View); the
        // handler must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'onViewClicked'");
        target.btCancel = Utils.castView(view, R.id.btCancel, "field 'btCancel'", MaterialFancyButton.class);
        view7f0900b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btOk, "field 'btOk' and method 'onViewClicked'");
        target.btOk = Utils.castView(view, R.id.btOk, "field 'btOk'", MaterialFancyButton.class);
        view7f0900ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btCancel2, "field 'btCancel2' and method 'onViewClicked'");
        target.btCancel2 = Utils.castView(view, R.id.btCancel2, "field 'btCancel2'", MaterialFancyButton.class);
        view7f0900d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btOk2, "field 'btOk2' and method 'onViewClicked'");
        target.btOk2 = Utils.castView(view, R.id.btOk2, "field 'btOk2'", MaterialFancyButton.class);
        view7f0900d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.section2 = Utils.findRequiredViewAsType(source, R.id.section2, "field 'section2'", LinearLayout.class);
        target.rateFrame = Utils.findRequiredViewAsType(source, R.id.rateFrame, "field 'rateFrame'", FrameLayout.class);
        // The three option texts share onViewClickedTypes(View), which receives the tapped option
        // as its argument.
        view = Utils.findRequiredView(source, R.id.firstOption, "field 'firstOption' and method 'onViewClickedTypes'");
        target.firstOption = Utils.castView(view, R.id.firstOption, "field 'firstOption'", TextView.class);
        view7f0900d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedTypes(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.secondOption, "field 'secondOption' and method 'onViewClickedTypes'");
        target.secondOption = Utils.castView(view, R.id.secondOption, "field 'secondOption'", TextView.class);
        view7f0900d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedTypes(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.thirdOption, "field 'thirdOption' and method 'onViewClickedTypes'");
        target.thirdOption = Utils.castView(view, R.id.thirdOption, "field 'thirdOption'", TextView.class);
        view7f0900d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedTypes(p0);
            }
        });
        target.section1 = Utils.findRequiredViewAsType(source, R.id.section1, "field 'section1'", LinearLayout.class);
        target.section3 = Utils.findRequiredViewAsType(source, R.id.section3, "field 'section3'", LinearLayout.class);
        target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", ProgressBar.class);
        target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
        target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", LinearLayout.class);
        // The chat button gets its own handler, which also receives the clicked view.
        view = Utils.findRequiredView(source, R.id.chatBtn, "field 'chatBtn' and method 'onChatViewClicked'");
        target.chatBtn = Utils.castView(view, R.id.chatBtn, "field 'chatBtn'", ImageView.class);
        view7f0900b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatViewClicked(p0);
            }
        });
        target.setsTxt = Utils.findRequiredViewAsType(source, R.id.setsTxt, "field 'setsTxt'", TextView.class);
        target.sets = Utils.findRequiredViewAsType(source, R.id.sets, "field 'sets'", SquareLinearLayout.class);
        target.thirdLL = Utils.findRequiredViewAsType(source, R.id.thirdLL, "field 'thirdLL'", LinearLayout.class);
        target.setsLabel = Utils.findRequiredViewAsType(source, R.id.setsLabel, "field 'setsLabel'", TextView.class);
        target.repsLabel = Utils.findRequiredViewAsType(source, R.id.repsLabel, "field 'repsLabel'", TextView.class);
        target.lbsTxt2 = Utils.findRequiredViewAsType(source, R.id.lbsTxt2, "field 'lbsTxt2'", TextView.class);
        target.repsTxt2 = Utils.findRequiredViewAsType(source, R.id.repsTxt2, "field 'repsTxt2'", TextView.class);
        // The field is requestVideoBtn while the id is requestVideo, so searches by the field name
        // will not find the id.
        view = Utils.findRequiredView(source, R.id.requestVideo, "field 'requestVideoBtn' and method 'onViewRequestVideoClicked'");
        target.requestVideoBtn = Utils.castView(view, R.id.requestVideo, "field 'requestVideoBtn'", ImageView.class);
        view7f0900fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The request-video handler takes no argument.
                target.onViewRequestVideoClicked();
            }
        });
        target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", ConstraintLayout.class);
        // The pause button calls the no-argument onViewClicked(), a different overload from the
        // onViewClicked(View) used by the cancel and ok buttons; changing either signature changes
        // which buttons reach it.
        view = Utils.findRequiredView(source, R.id.btWorkoutPause, "field 'btWorkoutPause' and method 'onViewClicked'");
        target.btWorkoutPause = Utils.castView(view, R.id.btWorkoutPause, "field 'btWorkoutPause'", ImageView.class);
        view7f0900c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.dummy0 = Utils.findRequiredViewAsType(source, R.id.dummy0, "field 'dummy0'", LinearLayout.class);
        target.dummy1 = Utils.findRequiredViewAsType(source, R.id.dummy1, "field 'dummy1'", LinearLayout.class);
        target.circuitStart = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.circuitStart, "field 'circuitStart'", ConstraintLayout.class);
        target.recIcon = Utils.findRequiredViewAsType(source, R.id.recIcon, "field 'recIcon'", ImageView.class);
        target.recLL = Utils.findRequiredViewAsType(source, R.id.recLL, "field 'recLL'", LinearLayout.class);
        target.topLL = Utils.findRequiredViewAsType(source, R.id.topLL, "field 'topLL'", LinearLayout.class);
        target.recsubtitle = Utils.findRequiredViewAsType(source, R.id.recsubtitle, "field 'recsubtitle'", TextView.class);
        // Last binding in the constructor; once it returns, every field listed in unbind() is
        // non-null.
        view = Utils.findRequiredView(source, R.id.recBtnToolbar, "field 'recBtnToolbar' and method 'onViewClicked'");
        target.recBtnToolbar = Utils.castView(view, R.id.recBtnToolbar, "field 'recBtnToolbar'", ImageView.class);
        view7f0900ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must run at most once per instance, typically when the activity is being destroyed, so views
     * and listeners stop referencing it.
     */
    @Override
    public void unbind() {
        // The target is copied to a local so this.target can be cleared immediately, marking the
        // bindings as released before any field is touched.
        VideoActivity target = this.target;
        // A second call finds target already null and fails here instead of dereferencing the
        // cleared view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is set back to null, so the activity no longer
        // holds its views after unbinding.
        target.pager = null;
        target.toolbar = null;
        target.appbar = null;
        target.btWorkoutMenu = null;
        target.btWorkoutNext = null;
        target.tvTitle = null;
        target.tvWorkoutName = null;
        target.progress = null;
        target.lbsTxt = null;
        target.lbsLL = null;
        target.repsTxt = null;
        target.repsLL = null;
        target.obsTxt = null;
        target.obsLL = null;
        target.details = null;
        target.lbsLabel = null;
        target.secondLL = null;
        target.firstLL = null;
        target.progressFinish = null;
        target.btCancel = null;
        target.btOk = null;
        target.linearLayout = null;
        target.btCancel2 = null;
        target.btOk2 = null;
        target.section2 = null;
        target.rateFrame = null;
        target.firstOption = null;
        target.secondOption = null;
        target.thirdOption = null;
        target.section1 = null;
        target.section3 = null;
        target.progress3 = null;
        target.title3 = null;
        target.button3 = null;
        target.chatBtn = null;
        target.setsTxt = null;
        target.sets = null;
        target.thirdLL = null;
        target.setsLabel = null;
        target.repsLabel = null;
        target.lbsTxt2 = null;
        target.repsTxt2 = null;
        target.requestVideoBtn = null;
        target.frame = null;
        target.btWorkoutPause = null;
        target.dummy0 = null;
        target.dummy1 = null;
        target.circuitStart = null;
        target.recIcon = null;
        target.recLL = null;
        target.topLL = null;
        target.recsubtitle = null;
        target.recBtnToolbar = null;

        // Each saved view has its listener removed and is then forgotten, breaking the
        // view-to-listener-to-activity chain; the order among these pairs does not matter.
        view7f0900c9.setOnClickListener(null);
        view7f0900c9 = null;
        view7f0900cb.setOnClickListener(null);
        view7f0900cb = null;
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
        view7f0900ba.setOnClickListener(null);
        view7f0900ba = null;
        view7f0900d5.setOnClickListener(null);
        view7f0900d5 = null;
        view7f0900d6.setOnClickListener(null);
        view7f0900d6 = null;
        view7f0900d3.setOnClickListener(null);
        view7f0900d3 = null;
        view7f0900d1.setOnClickListener(null);
        view7f0900d1 = null;
        view7f0900d2.setOnClickListener(null);
        view7f0900d2 = null;
        view7f0900b1.setOnClickListener(null);
        view7f0900b1 = null;
        view7f0900fb.setOnClickListener(null);
        view7f0900fb = null;
        view7f0900c7.setOnClickListener(null);
        view7f0900c7 = null;
        view7f0900ce.setOnClickListener(null);
        view7f0900ce = null;
    }
}
