/*
 * Runs the sign-up screen and, through the Facebook button, a Facebook sign-in that may turn into
 * a prefilled sign-up. The Facebook path gets the e-mail from a Graph request, then logs in with
 * Basic auth of that e-mail and the md5 of the profile id. A 404 or 401 reopens this screen with
 * the Facebook data and the id as facebookID, where the same md5 becomes the password. The form
 * path validates the fields, asks about a missing trainer code and posts the new user. Both paths
 * end on the event bus: a UserResponse stores the md5 and the user and opens HomeActivity, while
 * an error event shows a message.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventLoginError;
import gartetor.com.br.nufitness.events.EventRegisterError;
import gartetor.com.br.nufitness.models.CustomerData;
import gartetor.com.br.nufitness.models.ErrorMessage;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends PhotoFormActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.facebook_btn)
    Button facebookBtn;
    @BindView(R.id.googlePlus_btn)
    Button googlePlusBtn;
    @BindView(R.id.facebookLoginButton)
    LoginButton facebookLoginButton;
    @BindView(R.id.name)
    TextInputEditText name;
    @BindView(R.id.nameInput)
    TextInputLayout nameInput;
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
    @BindView(R.id.password)
    TextInputEditText password;
    @BindView(R.id.passwordInput)
    TextInputLayout passwordInput;
    @BindView(R.id.passwordCheck)
    TextInputEditText passwordCheck;
    @BindView(R.id.passwordCheckInput)
    TextInputLayout passwordCheckInput;
    @BindView(R.id.birthday)
    TextInputEditText birthday;
    @BindView(R.id.birthdayCheckInput)
    TextInputLayout birthdayCheckInput;
    @BindView(R.id.gender)
    Spinner gender;
    @BindView(R.id.email_sign_in_button)
    MaterialFancyButton emailSignInButton;
    @BindView(R.id.login_form)
    NestedScrollView loginForm;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    @BindView(R.id.btnLL)
    LinearLayout btnLL;
    @BindView(R.id.shadowLL)
    LinearLayout shadowLL;
    @BindView(R.id.trainersCodeLabel)
    TextView trainersCodeLabel;
    @BindView(R.id.trainersCodeEdt)
    TextInputEditText trainersCodeEdt;
    @BindView(R.id.trainersCodeInput)
    TextInputLayout trainersCodeInput;
    @BindView(R.id.trainersCodeLL)
    LinearLayout trainersCodeLL;
    @BindView(R.id.btCancel)
    TextView btCancel;
    @BindView(R.id.btOk)
    TextView btOk;
    @BindView(R.id.button3)
    LinearLayout button3;
    @BindView(R.id.trainerAlertFrame)
    FrameLayout trainerAlertFrame;

    /**
     * Receives the Facebook login results forwarded from onActivityResult.
     */
    private CallbackManager callbackManager;
    /**
     * Set only when the screen is started from the Facebook path. When non-null it hides the
     * password fields and replaces the password.
     */
    String facebookID;
    /**
     * E-mail used in the Facebook login header: either Facebook's own or one built from the
     * profile id.
     */
    String emailFB;
    // md5 of the password (or of the Facebook id) sent to the server, kept once it answers.
    String passwordMd5;
    // True while the answer awaited is to the form's register call, false for a Facebook sign-in.
    boolean registering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color=" + getResources().getColor(R.color.colorAccent) + ">" + getString(R.string.form_register_title) + "</font>"));
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Register", null);

        // The masks keep the text formatted; validation and saving strip it back with
        // MaskEditUtil.unmask.
        phone.addTextChangedListener(MaskEditUtil.phone(phone));
        cpf.addTextChangedListener(MaskEditUtil.mask(cpf, "###.###.###-##"));
        birthday.addTextChangedListener(MaskEditUtil.mask(birthday, "##/##/####"));

        // Coming from Facebook: its data fills the form and its id stands for the password.
        facebookID = getIntent().getStringExtra("facebookID");
        if (facebookID != null) {
            name.setText(getIntent().getStringExtra("name"));
            email.setText(getIntent().getStringExtra("email"));
            photo = getIntent().getStringExtra("photo");
            // Without a picture URL, loadPhoto is skipped.
            if (!TextUtils.isEmpty(photo)) {
                loadPhoto();
            }
            passwordInput.setVisibility(View.GONE);
            passwordCheckInput.setVisibility(View.GONE);
            // The Facebook button is hidden too, since this account already came from Facebook.
            facebookBtn.setVisibility(View.GONE);
        }
        initFBLogin();
    }

    public void initFBLogin() {
        // The email permission lets the Graph request in getFacebookEmail return an e-mail.
        facebookLoginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        callbackManager = CallbackManager.Factory.create();
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Success only starts the e-mail lookup; the sign-in itself follows in
                // loginFacebook.
                getFacebookEmail();
            }

            @Override
            public void onCancel() {
                SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.facebook_error), Snackbar.LENGTH_SHORT, R.color.colorPrimaryDark);
            }

            @Override
            public void onError(FacebookException exception) {
                SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.facebook_error), Snackbar.LENGTH_SHORT, R.color.colorPrimaryDark);
            }
        });
    }

    public void getFacebookEmail() {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    // When the response has no object or no email field, an address built from the
                    // profile id is used instead. onEvent(EventLoginError) later recognizes it by
                    // that id.
                    emailFB = object.getString("email");
                } catch (JSONException | NullPointerException e) {
                    emailFB = Profile.getCurrentProfile().getId() + "@members.example";
                }
                loginFacebook();
            }
        });
        Bundle parameters = new Bundle();
        // Asks the Graph API for the email field only.
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * A client already registered with this Facebook id signs in; an unknown one gets the form
     * filled by Facebook (see onEvent(EventLoginError)).
     */
    public void loginFacebook() {
        showLoading();
        // Marks the awaited answer as a sign-in, so onEvent(UserResponse) saves no customer data
        // from the empty form.
        registering = false;
        // This is the same md5 of the profile id that register() uses as the password for a
        // Facebook sign-up, so an account created that way can sign in here.
        passwordMd5 = GartetorApp.md5(Profile.getCurrentProfile().getId());
        MyApi.getInstance().login("Basic " + Base64.encodeToString((emailFB + ":" + passwordMd5).getBytes(), Base64.NO_WRAP));
    }

    @OnClick(R.id.facebook_btn)
    public void onFacebookLoginButton(View v) {
        // The visible button only forwards the tap to the Facebook SDK's LoginButton.
        facebookLoginButton.performClick();
    }

    @OnClick(R.id.cpfHelp)
    public void onViewCPFClicked() {
        SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.form_cpf_help), Snackbar.LENGTH_LONG, R.color.colorPrimaryDark);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, so the photo upload in PhotoFormActivity still happens. Every result
        // then also goes to callbackManager, which handles Facebook's.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * "dd/MM/yyyy" as typed to the server's "yyyy-MM-dd"; null when it is no past date.
     */
    static String serverDate(String typed) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Non-lenient parsing makes "31/02/1990" throw instead of rolling over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(typed);
            // The length test rejects input that parses but is not full dd/MM/yyyy, such as
            // "1/2/1990". For example, "25/12/1990" gives "1990-12-25", and a date after now gives
            // null.
            return typed.length() != 10 || date.after(new Date()) ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    static String text(TextView view) {
        // Trimmed text, used by every form here and, through static import, by CustomerActivity
        // and EditProfileActivity.
        return view.getText().toString().trim();
    }

    /**
     * Checks every field, showing each failure on its own field.
     */
    boolean validate() {
        // Each check is joined with &=, so all of them run and every failing field shows its
        // message.
        boolean ok = CustomerActivity.check(nameInput, text(name), true, 0);
        // The phone needs at least 10 digits and the CPF exactly 11 after unmasking.
        ok &= CustomerActivity.check(phoneInput, text(phone), MaskEditUtil.unmask(text(phone)).length() >= 10, R.string.form_invalid_phone);
        ok &= CustomerActivity.check(emailInput, text(email), FormValidatorUtil.isEmailValid(text(email)), R.string.error_invalid_email);
        ok &= CustomerActivity.check(cpfInput, text(cpf), MaskEditUtil.unmask(text(cpf)).length() == 11, R.string.form_invalid_cpf);
        if (facebookID == null) {
            // Passwords are read untrimmed, so spaces count both in the rule and in the match.
            String pass = password.getText().toString();
            ok &= CustomerActivity.check(passwordInput, pass, FormValidatorUtil.isPasswordValid(pass), R.string.error_invalid_password);
            ok &= CustomerActivity.check(passwordCheckInput, passwordCheck.getText().toString(), pass.equals(passwordCheck.getText().toString()), R.string.form_passwords_differ);
        }
        ok &= CustomerActivity.check(birthdayCheckInput, text(birthday), serverDate(text(birthday)) != null, R.string.form_invalid_date);
        return ok;
    }

    @OnClick(R.id.email_sign_in_button)
    public void onViewNextClicked() {
        if (!validate()) {
            return;
        }
        // Validation runs first, so the trainer-code prompt only appears for an otherwise complete
        // form.
        if (text(trainersCodeEdt).isEmpty()) {
            // Without a trainer's code the client is asked before going on.
            trainerAlertFrame.setVisibility(View.VISIBLE);
            return;
        }
        register();
    }

    @OnClick({R.id.btCancel, R.id.btOk})
    public void onViewClicked(View view) {
        trainerAlertFrame.setVisibility(View.GONE);
        // OK registers without a code; Cancel closes the prompt and puts the cursor in the code
        // field.
        if (view.getId() == R.id.btOk) {
            register();
        } else {
            trainersCodeEdt.requestFocus();
        }
    }

    void register() {
        KeyboardUtil.hideKeyboard(this, name);
        UserResponse user = new UserResponse();
        user.name = text(name);
        user.email = text(email);
        user.birth = serverDate(text(birthday));
        user.gender = gender.getSelectedItemPosition() == 0 ? "M" : "F";
        // An empty photo, such as a Facebook profile without a picture, is sent as null; an empty
        // trainer code below is sent as null too.
        user.photo = TextUtils.isEmpty(photo) ? null : photo;
        user.facebookid = facebookID;
        user.code = text(trainersCodeEdt).isEmpty() ? null : text(trainersCodeEdt);
        // Kept in the field but not stored yet; onEvent(UserResponse) saves it only after the
        // server answers with a user.
        passwordMd5 = GartetorApp.md5(facebookID != null ? facebookID : password.getText().toString());
        user.password = passwordMd5;
        showLoading();
        // Tells onEvent(UserResponse) that the answer is to the form, so it saves the CPF and
        // phone.
        registering = true;
        MyApi.getInstance().register(user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResponse userResponse) {
        // The md5 saved here is the "password" that EditProfileActivity later uses for its Basic
        // header.
        GartetorSharedPreferences.getInstance().setStringValue("password", passwordMd5);
        GartetorSharedPreferences.getInstance().setActiveUser(userResponse);
        // The CPF and phone asked here are kept as the customer's, for the subscription.
        if (registering) {
            // validate() required at least 10 digits, so the first two are the area code:
            // "11987654321" gives "11" and "987654321". The address parts stay null until
            // CustomerActivity fills them.
            String phoneDigits = MaskEditUtil.unmask(text(phone));
            GartetorSharedPreferences.getInstance().saveCustomer(new CustomerData(text(cpf), phoneDigits.substring(0, 2),
                    phoneDigits.substring(2), null, null, null, null));
        }
        // Unregistering stops later bus events from reaching this closing screen. The finally
        // still opens HomeActivity and finishes if unregister throws.
        try {
            EventBus.getDefault().unregister(this);
        } finally {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRegisterError error) {
        hideLoading();
        String message = null;
        try {
            // Reads the message field from the server's JSON error body. Any failure, such as no
            // response or an unparseable body, falls back to the network error text.
            message = new Gson().fromJson(error.response.errorBody().string(), ErrorMessage.class).message;
        } catch (Exception e) {
            // no answer or no readable message
        }
        SnackbarUtil.showSnackbar(emailLoginForm, message != null ? message : getString(R.string.erro_de_rede), Snackbar.LENGTH_LONG, R.color.red);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginError error) {
        // These two codes are handled as an unknown Facebook account, so its data opens a new
        // sign-up form. Any other code shows the network error.
        if (error.code == 404 || error.code == 401) {
            Profile profile = Profile.getCurrentProfile();
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("facebookID", profile.getId());
            intent.putExtra("name", profile.getName());
            // The profile picture is requested at 640x640.
            intent.putExtra("photo", profile.getProfilePictureUri(640, 640).toString());
            // An e-mail built from the profile id in getFacebookEmail is left out, so the user
            // types a real one.
            if (!emailFB.contains(profile.getId())) {
                intent.putExtra("email", emailFB);
            }
            startActivity(intent);
            // This screen finishes, and the new one carries on the sign-up.
            finish();
        } else {
            hideLoading();
            SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.erro_de_rede), Snackbar.LENGTH_SHORT, R.color.red);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the trainer-code prompt; a second back goes to LoginActivity instead
        // of the previous screen.
        if (trainerAlertFrame.getVisibility() == View.VISIBLE) {
            trainerAlertFrame.setVisibility(View.GONE);
            return;
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
