/*
 * Lets a signed-in client change name, e-mail, birth date, gender, height, weight and photo,
 * starting from the active user stored in GartetorSharedPreferences. Goals are edited in
 * ChooseYourGoalActivity and only shown here, refreshed on every resume. Saving validates the
 * fields, builds a UserEditRequest with the current goal ids and sends it with Basic auth through
 * MyApi.editUser. The answer arrives on the event bus: success replaces the stored user and closes
 * the screen, while an error brings the form back with a message. The photo field and its upload
 * come from PhotoFormActivity.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventEditUserError;
import gartetor.com.br.nufitness.models.Goal;
import gartetor.com.br.nufitness.models.UserEditRequest;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.FormValidatorUtil;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.KeyboardUtil;
import gartetor.com.br.nufitness.utils.MaskEditUtil;
import gartetor.com.br.nufitness.utils.SnackbarUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static gartetor.com.br.nufitness.ui.activities.RegisterActivity.serverDate;
import static gartetor.com.br.nufitness.ui.activities.RegisterActivity.text;

public class EditProfileActivity extends PhotoFormActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.goals)
    TextView goals;
    @BindView(R.id.facebook_btn)
    Button facebookBtn;
    @BindView(R.id.googlePlus_btn)
    Button googlePlusBtn;
    @BindView(R.id.facebookLoginButton)
    LoginButton facebookLoginButton;
    @BindView(R.id.phone)
    TextInputEditText phone;
    @BindView(R.id.phoneInput)
    TextInputLayout phoneInput;
    @BindView(R.id.email)
    TextInputEditText email;
    @BindView(R.id.emailInput)
    TextInputLayout emailInput;
    @BindView(R.id.cpf)
    TextInputEditText cpf;
    @BindView(R.id.cpfInput)
    TextInputLayout cpfInput;
    @BindView(R.id.cpfHelp)
    ImageView cpfHelp;
    @BindView(R.id.birthday)
    TextInputEditText birthday;
    @BindView(R.id.birthdayCheckInput)
    TextInputLayout birthdayCheckInput;
    @BindView(R.id.gender)
    Spinner gender;
    @BindView(R.id.height)
    TextInputEditText height;
    @BindView(R.id.heightInput)
    TextInputLayout heightInput;
    @BindView(R.id.weight)
    TextInputEditText weight;
    @BindView(R.id.weightInput)
    TextInputLayout weightInput;
    @BindView(R.id.login_form)
    NestedScrollView loginForm;
    @BindView(R.id.email_sign_in_button)
    MaterialFancyButton emailSignInButton;
    @BindView(R.id.btnLL)
    LinearLayout btnLL;
    @BindView(R.id.shadowLL)
    LinearLayout shadowLL;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color=" + getResources().getColor(R.color.colorAccent) + ">" + getString(R.string.form_edit_profile_title) + "</font>"));
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Edit profile", null);

        // The mask formats typed digits as dd/MM/yyyy, the form serverDate expects.
        birthday.addTextChangedListener(MaskEditUtil.mask(birthday, "##/##/####"));
        UserResponse user = GartetorSharedPreferences.getInstance().getActiveUser();
        name2.setText(user.name);
        email.setText(user.email);
        try {
            // The server's "1990-12-25" is shown as "25/12/1990"; a value that does not parse is
            // shown as it came.
            birthday.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(user.birth)));
        } catch (Exception e) {
            birthday.setText(user.birth);
        }
        // Spinner position 1 stands for "F" and 0 for any other value; onViewNextClicked maps back
        // the same way, with 0 becoming "M".
        gender.setSelection("F".equalsIgnoreCase(user.gender) ? 1 : 0);
        height.setText(user.height);
        weight.setText(user.weight);
        // photo is the field shared with PhotoFormActivity. It starts as the stored URL and is
        // replaced when a new photo finishes uploading.
        photo = user.photo;
        loadPhoto();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The goals may have just been changed in ChooseYourGoalActivity.
        ArrayList<Goal> list = GartetorSharedPreferences.getInstance().getActiveUser().goals;
        ArrayList<String> texts = new ArrayList<>();
        for (Goal goal : list) {
            texts.add(goal.text);
        }
        // Goal texts are joined by a comma and a space; no goals leave the view empty.
        goals.setText(TextUtils.join(", ", texts));
    }

    @OnClick(R.id.goals)
    public void onGoalsViewClicked() {
        Intent intent = new Intent(this, ChooseYourGoalActivity.class);
        intent.putExtra("edit", true);
        // Started without waiting for a result; onResume picks up whatever goals are stored on
        // return.
        startActivity(intent);
    }

    /**
     * Empty passes. Otherwise the text must be digits with at most one '.' or ',' part, so "1,75"
     * and "72.5" pass while "1." and "-3" fail. Sets or clears the field's error and returns the
     * outcome.
     */
    static boolean isNumber(TextInputLayout input, String text) {
        boolean ok = text.isEmpty() || text.matches("\\d+([.,]\\d+)?");
        input.setError(ok ? null : input.getContext().getString(R.string.form_invalid_number));
        return ok;
    }

    boolean validate() {
        // name2 is a TextView, not an input layout, so its error is set on the view itself; &=
        // keeps every later check running.
        boolean ok = !text(name2).isEmpty();
        name2.setError(ok ? null : getString(R.string.error_field_required));
        ok &= CustomerActivity.check(emailInput, text(email), FormValidatorUtil.isEmailValid(text(email)), R.string.error_invalid_email);
        // A birth date passes only when serverDate can convert it, meaning a real dd/MM/yyyy date
        // that is not after now.
        ok &= CustomerActivity.check(birthdayCheckInput, text(birthday), serverDate(text(birthday)) != null, R.string.form_invalid_date);
        ok &= isNumber(heightInput, text(height));
        ok &= isNumber(weightInput, text(weight));
        return ok;
    }

    @OnClick(R.id.email_sign_in_button)
    public void onViewNextClicked() {
        if (!validate()) {
            return;
        }
        KeyboardUtil.hideKeyboard(this, email);
        UserResponse user = GartetorSharedPreferences.getInstance().getActiveUser();
        // The request carries the user's current goals as ids, taken from the stored user rather
        // than from this form.
        ArrayList<Integer> goalIds = new ArrayList<>();
        for (Goal goal : user.goals) {
            goalIds.add(goal.id);
        }
        UserEditRequest request = new UserEditRequest(user, goalIds);
        request.name = text(name2);
        request.email = text(email);
        // This cannot be null here, because validate already required serverDate to succeed.
        request.birth = serverDate(text(birthday));
        request.gender = gender.getSelectedItemPosition() == 0 ? "M" : "F";
        request.height = text(height);
        request.weight = text(weight);
        request.photo = photo;
        // Signed with the e-mail the server knows now, before a change takes effect.
        String auth = "Basic " + Base64.encodeToString((user.email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password")).getBytes(), Base64.NO_WRAP);
        showLoading();
        // The Basic header is built from the stored e-mail and the md5 that RegisterActivity saved
        // as "password".
        MyApi.getInstance().editUser(auth, request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResponse userResponse) {
        // The server's answer becomes the active user, so other screens read the edited profile.
        // The screen closes without calling hideLoading.
        GartetorSharedPreferences.getInstance().setActiveUser(userResponse);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditUserError error) {
        hideLoading();
        // emailLoginForm is PhotoFormActivity's form container, visible again after hideLoading.
        SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.erro_de_rede), Snackbar.LENGTH_SHORT, R.color.red);
    }
}
