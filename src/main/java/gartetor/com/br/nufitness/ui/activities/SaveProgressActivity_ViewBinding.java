/*
 * Binds SaveProgressActivity's view fields by resource id and sends clicks on the edit view to
 * onViewClicked. unbind reverses both, clearing the fields and the listener.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.utils.TextInputLayoutCenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.viewpagerindicator.CirclePageIndicator;

public class SaveProgressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private SaveProgressActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View editView;

  @UiThread
  public SaveProgressActivity_ViewBinding(SaveProgressActivity target) {
    // Looks views up from the decor view, so the content view must be set before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveProgressActivity_ViewBinding(final SaveProgressActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the string
    // names the field in that message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    editView = view;
    // Debounced listener, so rapid repeat taps do not start several sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.lbs = Utils.findRequiredViewAsType(source, R.id.lbs, "field 'lbs'", TextInputEditText.class);
    target.lbsInput = Utils.findRequiredViewAsType(source, R.id.lbsInput, "field 'lbsInput'", TextInputLayoutCenter.class);
    target.loadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'loadingFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveProgressActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.date = null;
    target.edit = null;
    target.indicator = null;
    target.lbs = null;
    target.lbsInput = null;
    target.loadingFrame = null;

    // Removing the listener stops the view from holding a reference to the activity.
    editView.setOnClickListener(null);
    editView = null;
  }
}
