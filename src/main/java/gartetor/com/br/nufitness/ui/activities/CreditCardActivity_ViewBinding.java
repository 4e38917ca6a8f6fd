/*
 * Connects the credit card screen's fields to views found under a root view, which is the window's
 * decor view unless one is given, and routes taps on the submit button to the activity's
 * onViewClicked. Each lookup fails with an exception naming the field if the view is absent or has
 * the wrong type, so the layout must contain every id used here. unbind nulls every field set in
 * the constructor and detaches the button's listener, and it may run only once per binding.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreditCardActivity_ViewBinding implements Unbinder {
  private CreditCardActivity target;

  /**
   * Holds the submit button so unbind can detach its listener after the activity's field is
   * nulled.
   */
  private View view7f0a010b;

  public CreditCardActivity_ViewBinding(CreditCardActivity target) {
    // Without an explicit root, the search for every view id covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CreditCardActivity_ViewBinding(final CreditCardActivity target, View source) {
    this.target = target;

    View view;
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
    target.nomeCartao = Utils.findRequiredViewAsType(source, R.id.nomeCartao, "field 'nomeCartao'", TextInputEditText.class);
    target.inputNomeCartao = Utils.findRequiredViewAsType(source, R.id.inputNomeCartao, "field 'inputNomeCartao'", TextInputLayout.class);
    target.cc = Utils.findRequiredViewAsType(source, R.id.cc, "field 'cc'", TextInputEditText.class);
    target.inputCC = Utils.findRequiredViewAsType(source, R.id.inputCC, "field 'inputCC'", TextInputLayout.class);
    target.validade = Utils.findRequiredViewAsType(source, R.id.validade, "field 'validade'", TextInputEditText.class);
    target.inputValidade = Utils.findRequiredViewAsType(source, R.id.inputValidade, "field 'inputValidade'", TextInputLayout.class);
    target.cvv = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'cvv'", TextInputEditText.class);
    target.inputCvv = Utils.findRequiredViewAsType(source, R.id.inputCvv, "field 'inputCvv'", TextInputLayout.class);
    target.emailLoginForm = Utils.findRequiredViewAsType(source, R.id.email_login_form, "field 'emailLoginForm'", LinearLayout.class);
    target.loginForm = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'loginForm'", NestedScrollView.class);
    // The raw view is kept before the cast because it serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onViewClicked'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", TextView.class);
    view7f0a010b = view;
    // Taps that arrive while one is already being handled are dropped, so a double tap runs
    // validation and finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.btnLL = Utils.findRequiredViewAsType(source, R.id.btnLL, "field 'btnLL'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.shadowLL = Utils.findRequiredViewAsType(source, R.id.shadowLL, "field 'shadowLL'", LinearLayout.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    // This id comes from a different R class than the other lookups, matching the activity's
    // @BindView for this field.
    target.progressLayout = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditCardActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of touching an activity
    // that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImg = null;
    target.nomeCartao = null;
    target.inputNomeCartao = null;
    target.cc = null;
    target.inputCC = null;
    target.validade = null;
    target.inputValidade = null;
    target.cvv = null;
    target.inputCvv = null;
    target.emailLoginForm = null;
    target.loginForm = null;
    target.emailSignInButton = null;
    target.btnLL = null;
    target.toolbar = null;
    target.appbar = null;
    target.shadowLL = null;
    target.loginProgress = null;
    target.progressLayout = null;

    // Removing the listener stops the button from keeping a reference back to the finished
    // activity.
    view7f0a010b.setOnClickListener(null);
    view7f0a010b = null;
  }
}
