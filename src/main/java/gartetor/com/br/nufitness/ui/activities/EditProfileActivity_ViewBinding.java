/*
 * Connects EditProfileActivity to its inflated layout: the constructor looks up each required view
 * by id, casts it to the declared widget type and stores it in the matching activity field, and
 * wires three of those views to activity click handlers. The three clickable views are also kept
 * here so that unbind can later remove their listeners. Binding must happen on the UI thread after
 * the layout exists, and unbind may run only once; it clears the activity's view fields and then
 * detaches the listeners.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private EditProfileActivity target;

  /**
   * The click-target views are kept in these fields only so that unbind can detach their listeners
   * later.
   */
  private View photoImgClickView;

  private View goalsClickView;

  private View emailSignInButtonClickView;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent under source, and it also throws when the view found is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    View view;
    // For a view that is both a field and a click target, the view is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.photoImg, "field 'photoImg' and method 'onViewClicked'");
    target.photoImg = Utils.castView(view, R.id.photoImg, "field 'photoImg'", ImageView.class);
    photoImgClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    // Follows the same pattern as photoImg; the handler onGoalsViewClicked is called without the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.goals, "field 'goals' and method 'onGoalsViewClicked'");
    target.goals = Utils.castView(view, R.id.goals, "field 'goals'", TextView.class);
    goalsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoalsViewClicked();
      }
    });
    target.facebookBtn = Utils.findRequiredViewAsType(source, R.id.facebook_btn, "field 'facebookBtn'", Button.class);
    target.googlePlusBtn = Utils.findRequiredViewAsType(source, R.id.googlePlus_btn, "field 'googlePlusBtn'", Button.class);
    target.facebookLoginButton = Utils.findRequiredViewAsType(source, R.id.facebookLoginButton, "field 'facebookLoginButton'", LoginButton.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextInputEditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phoneInput, "field 'phoneInput'", TextInputLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextInputEditText.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInput'", TextInputLayout.class);
    target.cpf = Utils.findRequiredViewAsType(source, R.id.cpf, "field 'cpf'", TextInputEditText.class);
    target.cpfInput = Utils.findRequiredViewAsType(source, R.id.cpfInput, "field 'cpfInput'", TextInputLayout.class);
    target.cpfHelp = Utils.findRequiredViewAsType(source, R.id.cpfHelp, "field 'cpfHelp'", ImageView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextInputEditText.class);
    target.birthdayCheckInput = Utils.findRequiredViewAsType(source, R.id.birthdayCheckInput, "field 'birthdayCheckInput'", TextInputLayout.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", Spinner.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextInputEditText.class);
    target.heightInput = Utils.findRequiredViewAsType(source, R.id.heightInput, "field 'heightInput'", TextInputLayout.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextInputEditText.class);
    target.weightInput = Utils.findRequiredViewAsType(source, R.id.weightInput, "field 'weightInput'", TextInputLayout.class);
    target.emailLoginForm = Utils.findRequiredViewAsType(source, R.id.email_login_form, "field 'emailLoginForm'", LinearLayout.class);
    target.loginForm = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'loginForm'", NestedScrollView.class);
    // The sign-in button is cast to MaterialFancyButton for the field, while its clicks go to
    // onViewNextClicked.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onViewNextClicked'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", MaterialFancyButton.class);
    emailSignInButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewNextClicked();
      }
    });
    target.btnLL = Utils.findRequiredViewAsType(source, R.id.btnLL, "field 'btnLL'", LinearLayout.class);
    target.shadowLL = Utils.findRequiredViewAsType(source, R.id.shadowLL, "field 'shadowLL'", LinearLayout.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled; the null check makes a second
    // unbind throw instead of clearing an already released activity.
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree.
    target.toolbar = null;
    target.appbar = null;
    target.photoImg = null;
    target.name2 = null;
    target.goals = null;
    target.facebookBtn = null;
    target.googlePlusBtn = null;
    target.facebookLoginButton = null;
    target.phone = null;
    target.phoneInput = null;
    target.email = null;
    target.emailInput = null;
    target.cpf = null;
    target.cpfInput = null;
    target.cpfHelp = null;
    target.birthday = null;
    target.birthdayCheckInput = null;
    target.gender = null;
    target.height = null;
    target.heightInput = null;
    target.weight = null;
    target.weightInput = null;
    target.emailLoginForm = null;
    target.loginForm = null;
    target.emailSignInButton = null;
    target.btnLL = null;
    target.shadowLL = null;
    target.loginProgress = null;
    target.progressLayout = null;

    // The listeners are removed because each anonymous listener captures the activity, and then
    // the views themselves are released.
    photoImgClickView.setOnClickListener(null);
    photoImgClickView = null;
    goalsClickView.setOnClickListener(null);
    goalsClickView = null;
    emailSignInButtonClickView.setOnClickListener(null);
    emailSignInButtonClickView = null;
  }
}
