/*
 * Wires RegisterActivity's view fields to the views found by id under a given root, and forwards
 * clicks on six of those views to the activity's handler methods. The constructor looks up each
 * required view and casts it to the field's type before storing it on the activity. For a
 * clickable view, it also keeps the view in a private field and attaches a debounced listener.
 * unbind reverses this once: it nulls every activity field, then removes each stored listener so
 * the views no longer reach the activity through them.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private RegisterActivity target;

  /**
   * This and the other five View fields keep each clickable view, so unbind can still remove its
   * listener after the matching activity field has been nulled.
   */
  private View facebookBtnView;

  private View cpfHelpView;

  private View emailSignInButtonView;

  private View photoImgView;

  private View btCancelView;

  private View btOkView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's window are
   * found. Calling this before the activity's layout is set leaves the required views missing, and
   * the lookups fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is fetched untyped first so the same instance can
    // both be cast into the activity field and be given a listener.
    View view;
    // The quoted description goes into the exception message when a required id is absent or the
    // view has another type, so a layout mismatch fails here at bind time rather than later as a
    // null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.facebook_btn, "field 'facebookBtn' and method 'onFacebookLoginButton'");
    target.facebookBtn = Utils.castView(view, R.id.facebook_btn, "field 'facebookBtn'", Button.class);
    facebookBtnView = view;
    // The anonymous listener captures the final target, which is why unbind must detach it. The
    // debouncing base class drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFacebookLoginButton(clicked);
      }
    });
    target.googlePlusBtn = Utils.findRequiredViewAsType(source, R.id.googlePlus_btn, "field 'googlePlusBtn'", Button.class);
    target.facebookLoginButton = Utils.findRequiredViewAsType(source, R.id.facebookLoginButton, "field 'facebookLoginButton'", LoginButton.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextInputEditText.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.nameInput, "field 'nameInput'", TextInputLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextInputEditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phoneInput, "field 'phoneInput'", TextInputLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextInputEditText.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInput'", TextInputLayout.class);
    target.cpf = Utils.findRequiredViewAsType(source, R.id.cpf, "field 'cpf'", TextInputEditText.class);
    target.cpfInput = Utils.findRequiredViewAsType(source, R.id.cpfInput, "field 'cpfInput'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.cpfHelp, "field 'cpfHelp' and method 'onViewCPFClicked'");
    target.cpfHelp = Utils.castView(view, R.id.cpfHelp, "field 'cpfHelp'", ImageView.class);
    cpfHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onViewCPFClicked takes no argument, so the clicked view is not passed on.
        target.onViewCPFClicked();
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.passwordInput, "field 'passwordInput'", TextInputLayout.class);
    target.passwordCheck = Utils.findRequiredViewAsType(source, R.id.passwordCheck, "field 'passwordCheck'", TextInputEditText.class);
    target.passwordCheckInput = Utils.findRequiredViewAsType(source, R.id.passwordCheckInput, "field 'passwordCheckInput'", TextInputLayout.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextInputEditText.class);
    target.birthdayCheckInput = Utils.findRequiredViewAsType(source, R.id.birthdayCheckInput, "field 'birthdayCheckInput'", TextInputLayout.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onViewNextClicked'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", MaterialFancyButton.class);
    emailSignInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewNextClicked();
      }
    });
    target.emailLoginForm = Utils.findRequiredViewAsType(source, R.id.email_login_form, "field 'emailLoginForm'", LinearLayout.class);
    target.loginForm = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'loginForm'", NestedScrollView.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    // photoImg calls the no-argument onViewClicked overload. btCancel and btOk below call the
    // one-argument overload with the clicked view, so the activity can tell those two apart.
    view = Utils.findRequiredView(source, R.id.photoImg, "field 'photoImg' and method 'onViewClicked'");
    target.photoImg = Utils.castView(view, R.id.photoImg, "field 'photoImg'", ImageView.class);
    photoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.btnLL = Utils.findRequiredViewAsType(source, R.id.btnLL, "field 'btnLL'", LinearLayout.class);
    target.shadowLL = Utils.findRequiredViewAsType(source, R.id.shadowLL, "field 'shadowLL'", LinearLayout.class);
    target.trainersCodeLabel = Utils.findRequiredViewAsType(source, R.id.trainersCodeLabel, "field 'trainersCodeLabel'", TextView.class);
    target.trainersCodeEdt = Utils.findRequiredViewAsType(source, R.id.trainersCodeEdt, "field 'trainersCodeEdt'", TextInputEditText.class);
    target.trainersCodeInput = Utils.findRequiredViewAsType(source, R.id.trainersCodeInput, "field 'trainersCodeInput'", TextInputLayout.class);
    target.trainersCodeLL = Utils.findRequiredViewAsType(source, R.id.trainersCodeLL, "field 'trainersCodeLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.btCancel, "field 'btCancel'", TextView.class);
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btOk, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.btOk, "field 'btOk'", TextView.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", LinearLayout.class);
    target.trainerAlertFrame = Utils.findRequiredViewAsType(source, R.id.trainerAlertFrame, "field 'trainerAlertFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The guard makes unbind single-use: the first call nulls target, so a second call throws
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the bound views be collected even if the activity object
    // outlives its layout.
    target.toolbar = null;
    target.appbar = null;
    target.facebookBtn = null;
    target.googlePlusBtn = null;
    target.facebookLoginButton = null;
    target.name = null;
    target.nameInput = null;
    target.phone = null;
    target.phoneInput = null;
    target.email = null;
    target.emailInput = null;
    target.cpf = null;
    target.cpfInput = null;
    target.cpfHelp = null;
    target.password = null;
    target.passwordInput = null;
    target.passwordCheck = null;
    target.passwordCheckInput = null;
    target.birthday = null;
    target.birthdayCheckInput = null;
    target.gender = null;
    target.emailSignInButton = null;
    target.emailLoginForm = null;
    target.loginForm = null;
    target.loginProgress = null;
    target.progressLayout = null;
    target.photoImg = null;
    target.btnLL = null;
    target.shadowLL = null;
    target.trainersCodeLabel = null;
    target.trainersCodeEdt = null;
    target.trainersCodeInput = null;
    target.trainersCodeLL = null;
    target.btCancel = null;
    target.btOk = null;
    target.button3 = null;
    target.trainerAlertFrame = null;

    // Listeners are removed through the stored views because the activity fields were just
    // cleared; each removal also drops that listener's captured reference to the activity.
    facebookBtnView.setOnClickListener(null);
    facebookBtnView = null;
    cpfHelpView.setOnClickListener(null);
    cpfHelpView = null;
    emailSignInButtonView.setOnClickListener(null);
    emailSignInButtonView = null;
    photoImgView.setOnClickListener(null);
    photoImgView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
