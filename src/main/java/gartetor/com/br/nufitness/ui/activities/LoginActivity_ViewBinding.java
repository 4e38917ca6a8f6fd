/*
 * Wires the newBtn and signInBtn views to LoginActivity's single onViewClicked handler, passing
 * along the clicked view so the activity can tell the two apart. unbind detaches both listeners
 * and throws if it is called a second time.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View newBtnClickView;

  private View signInBtnClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description names only a method, so no field on LoginActivity is set; the view is kept
    // here solely for unbind.
    view = Utils.findRequiredView(source, R.id.newBtn, "method 'onViewClicked'");
    newBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signInBtn, "method 'onViewClicked'");
    signInBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // There are no activity view fields to clear here, only the two click listeners below.
    target = null;

    newBtnClickView.setOnClickListener(null);
    newBtnClickView = null;
    signInBtnClickView.setOnClickListener(null);
    signInBtnClickView = null;
  }
}
