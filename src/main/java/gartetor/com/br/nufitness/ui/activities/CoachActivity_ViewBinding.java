/*
 * Connects the coach screen's fields to views found under a root view, which is the window's decor
 * view unless one is given, and routes taps on the OK button to the activity's onViewClicked. Each
 * lookup fails with an exception naming the field if the view is absent or has the wrong type.
 * unbind reverses the constructor by nulling every bound field and detaching the click listener,
 * and it may run only once per binding.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

public class CoachActivity_ViewBinding implements Unbinder {
  private CoachActivity target;

  /**
   * Holds the OK button so unbind can remove its click listener after the activity's field has
   * been cleared.
   */
  private View view7f0a0063;

  public CoachActivity_ViewBinding(CoachActivity target) {
    // Without an explicit root, the search for every view id covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CoachActivity_ViewBinding(final CoachActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tvCoachName, "field 'tvCoachName'", TextView.class);
    target.tvCoachSpecialization = Utils.findRequiredViewAsType(source, R.id.tvCoachSpecialization, "field 'tvCoachSpecialization'", TextView.class);
    target.ivProfileCoach = Utils.findRequiredViewAsType(source, R.id.ivProfileCoach, "field 'ivProfileCoach'", ImageView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tvAboutCoach = Utils.findRequiredViewAsType(source, R.id.tvAboutCoach, "field 'tvAboutCoach'", TextView.class);
    // The raw view is kept before the cast because it is needed both for the typed field and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.btOkCoach, "field 'btOkCoach' and method 'onViewClicked'");
    target.btOkCoach = Utils.castView(view, R.id.btOkCoach, "field 'btOkCoach'", MaterialFancyButton.class);
    view7f0a0063 = view;
    // The debouncing listener drops further taps that arrive while one is already being handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
  }

  @Override
  public void unbind() {
    CoachActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields of an
    // activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbar = null;
    target.tvCoachName = null;
    target.tvCoachSpecialization = null;
    target.ivProfileCoach = null;
    target.textView3 = null;
    target.tvAboutCoach = null;
    target.btOkCoach = null;
    target.score = null;

    // Detaches the listener so the button no longer holds a reference back to the activity.
    view7f0a0063.setOnClickListener(null);
    view7f0a0063 = null;
  }
}
