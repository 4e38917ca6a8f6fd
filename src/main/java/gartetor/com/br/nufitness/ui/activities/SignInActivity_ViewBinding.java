/*
 * Binds SignInActivity's annotated fields to views found by id under a root view, and wires click
 * listeners that call the matching handler methods on the activity. Each clicked view is also kept
 * in a private field so unbind can detach its listener. unbind then nulls every bound field and
 * the target, and it may be called only once.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners; each is set
   * in the constructor.
   */
  private View view2131362059;

  private View view2131362098;

  private View view2131362124;

  private View view2131361956;

  private View view2131362314;

  private View view2131362369;

  public SignInActivity_ViewBinding(SignInActivity target) {
    // With only the activity given, ids are resolved against the window's decor view. The content
    // must already be set before binding, which onCreate ensures by calling setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that message.
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", TextInputEditText.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInputLayout'", TextInputLayout.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", TextInputEditText.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInput, "field 'passwordInputLayout'", TextInputLayout.class);
    // For a view with both a field and a handler, the view is found once, cast into the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onSignInButton'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", MaterialFancyButton.class);
    view2131362059 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not send two
    // login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignInButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_btn, "field 'facebookBtn' and method 'onFacebookLoginButton'");
    target.facebookBtn = Utils.castView(view, R.id.facebook_btn, "field 'facebookBtn'", MaterialFancyButton.class);
    view2131362098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFacebookLoginButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.googlePlus_btn, "field 'googlePlusBtn' and method 'onGoogleLoginButton'");
    target.googlePlusBtn = Utils.castView(view, R.id.googlePlus_btn, "field 'googlePlusBtn'", Button.class);
    view2131362124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGoogleLoginButton(clicked);
      }
    });
    target.facebookLoginButton = Utils.findRequiredViewAsType(source, R.id.facebookLoginButton, "field 'facebookLoginButton'", LoginButton.class);
    target.emailLoginForm = Utils.findRequiredViewAsType(source, R.id.email_login_form, "field 'emailLoginForm'", LinearLayout.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cadastrar, "field 'cadastrar' and method 'onViewClicked'");
    target.cadastrar = Utils.castView(view, R.id.cadastrar, "field 'cadastrar'", Button.class);
    view2131361956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.signup, "field 'signup' and method 'onViewClicked'");
    target.signup = Utils.castView(view, R.id.signup, "field 'signup'", TextView.class);
    view2131362369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // signup calls the no-argument onViewClicked overload, while cadastrar and recuperarSenha
        // call the View overload, which switches on the id.
        target.onViewClicked();
      }
    });
    // recuperarSenha has only a handler and no field in the activity, so this view is kept solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.recuperarSenha, "method 'onViewClicked'");
    view2131362314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws; clearing target first marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailView = null;
    target.emailInputLayout = null;
    target.mPasswordView = null;
    target.passwordInputLayout = null;
    target.emailSignInButton = null;
    target.facebookBtn = null;
    target.googlePlusBtn = null;
    target.facebookLoginButton = null;
    target.emailLoginForm = null;
    target.loginProgress = null;
    target.progressLayout = null;
    target.cadastrar = null;
    target.signup = null;

    // Removing the listeners drops the views' references to the activity through them.
    view2131362059.setOnClickListener(null);
    view2131362059 = null;
    view2131362098.setOnClickListener(null);
    view2131362098 = null;
    view2131362124.setOnClickListener(null);
    view2131362124 = null;
    view2131361956.setOnClickListener(null);
    view2131361956 = null;
    view2131362369.setOnClickListener(null);
    view2131362369 = null;
    view2131362314.setOnClickListener(null);
    view2131362314 = null;
  }
}
