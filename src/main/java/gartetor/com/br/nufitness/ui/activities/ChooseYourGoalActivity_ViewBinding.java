/*
 * Binds ChooseYourGoalActivity's view fields from its layout by id and sends clicks on the next
 * button to onViewClicked. unbind nulls those fields and detaches that click listener, and it can
 * run only once per binding.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.utils.HorizontalCarouselRecyclerView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

public class ChooseYourGoalActivity_ViewBinding implements Unbinder {
  private ChooseYourGoalActivity target;

  /**
   * Keeps the next button so unbind can still remove its listener after the target's own field has
   * been nulled.
   */
  private View view7f0a01c7;

  @UiThread
  public ChooseYourGoalActivity_ViewBinding(ChooseYourGoalActivity target) {
    // Lookups start at the decor view, so any id within the activity's window content can be
    // resolved.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseYourGoalActivity_ViewBinding(final ChooseYourGoalActivity target, View source) {
    this.target = target;

    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    View view;
    // The button is found once as a plain View and then cast, because the same view is both stored
    // in nextBtn and given the click listener.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", MaterialFancyButton.class);
    view7f0a01c7 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released on the main thread, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", HorizontalCarouselRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLL, "field 'progressLayout'", LinearLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseYourGoalActivity target = this.target;
    // A second unbind throws here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView3 = null;
    target.toolbar = null;
    target.appbar = null;
    target.photoImg = null;
    target.txtName = null;
    target.nextBtn = null;
    target.recycler = null;
    target.progressBar = null;
    target.progressLayout = null;
    target.bg = null;

    // Removing the listener drops the anonymous class's hold on the target activity.
    view7f0a01c7.setOnClickListener(null);
    view7f0a01c7 = null;
  }
}
