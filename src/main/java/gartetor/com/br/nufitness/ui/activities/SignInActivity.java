/*
 * Signs a user in either with email and password or through Facebook, and sends both to the same
 * MyApi login call as a Basic credential string. It reacts to the outcome only through its
 * EventBus subscribers. Email login validates the form, then encodes the email and an md5 of the
 * password. Facebook login runs a chain of Graph requests from the SDK callback to get the profile
 * and email, then encodes that email and an md5 of the Facebook profile id. The isFacebook flag,
 * set by whichever path sent the request, tells the subscribers which secret to store and how to
 * route a failure.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventLoginError;
import gartetor.com.br.nufitness.models.Evento;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.FormValidatorUtil;
import gartetor.com.br.nufitness.utils.KeyboardUtil;
import gartetor.com.br.nufitness.utils.SnackbarUtil;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends GartetorBaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final int RC_GOOGLE_PLUS_SIGN_IN = 100;


    // UI references.
    @BindView(R.id.email)
    TextInputEditText mEmailView;
    @BindView(R.id.emailInput)
    TextInputLayout emailInputLayout;
    @BindView(R.id.password)
    TextInputEditText mPasswordView;
    @BindView(R.id.passwordInput)
    TextInputLayout passwordInputLayout;
    @BindView(R.id.email_sign_in_button)
    MaterialFancyButton emailSignInButton;
    @BindView(R.id.facebook_btn)
    MaterialFancyButton facebookBtn;
    @BindView(R.id.googlePlus_btn)
    Button googlePlusBtn;
    @BindView(R.id.facebookLoginButton)
    LoginButton facebookLoginButton;
    @BindView(R.id.email_login_form)
    LinearLayout emailLoginForm;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    @BindView(br.com.gartetor.rqxpersonal.R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.cadastrar)
    Button cadastrar;
    @BindView(R.id.signup)
    TextView signup;

    /**
     * Receives the Facebook SDK's activity results; it is created in initFBLogin and fed by
     * onActivityResult, so it must exist before any login result arrives.
     */
    private CallbackManager callbackManager;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Email used for the Facebook login: the Graph email when one is returned, otherwise the
     * profile id plus a fixed suffix. onEvent(EventLoginError) tells the two apart by checking
     * whether it contains the id.
     */
    String emailFB;
    /**
     * True while the pending request came from loginFacebook and false after attemptLogin. The
     * response subscribers read it, so it must be set before MyApi.login is called.
     */
    public boolean isFacebook=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, "Welcome", null /* class override */);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // changing the status bar color
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_register));
        }


        // Clears any cached Facebook session so each visit starts a fresh SDK login; a failure
        // here is only printed, so the screen still loads.
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before any result reaches onActivityResult, which dereferences callbackManager.
        initFBLogin();
        setClickListeners();
    }

    /**
     * Adds or clears the translucent status flag on the window; with the flag set, content can
     * draw under the status bar.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Asks the SDK LoginButton for the public profile and email permissions and routes its outcome
     * through callbackManager.
     */
    public void initFBLogin() {
        List<String> permissionNeeds = Arrays.asList("public_profile", "email");
        facebookLoginButton.setReadPermissions(permissionNeeds);
        callbackManager = CallbackManager.Factory.create();


        // Callback registration
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // fetchUserInfo starts off the main thread and reads the current access token, not
                // the one in loginResult.
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        fetchUserInfo();
                        return null;
                    }
                };

                task.execute();
            }

            @Override
            public void onCancel() {
                // A cancelled login and an SDK error show the same snackbar and leave the form
                // unchanged.
                SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.facebook_error), Snackbar.LENGTH_SHORT, R.color.colorPrimaryDark);

            }

            @Override
            public void onError(FacebookException exception) {
                SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.facebook_error), Snackbar.LENGTH_SHORT, R.color.colorPrimaryDark);
            }
        });
    }

    /**
     * Sends a Graph me request with the current token. When it completes and the SDK Profile is
     * available, it moves on to getFacebookEmail; otherwise it calls itself to send the request
     * again. With no token it only shows the Facebook error snackbar.
     */
    private void fetchUserInfo() {

        final AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if (accessToken != null) {
            final GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(final JSONObject object, final GraphResponse response) {
                    if (Profile.getCurrentProfile() != null) {
                        Log.i("FACEBOOK NAME: ", Profile.getCurrentProfile().getName());
                        getFacebookEmail();
                    } else {
                        fetchUserInfo();
                    }
                }
            });
            Bundle parameters = new Bundle();

            // Runs asynchronously, so the callback, not this method, carries the chain forward.
            GraphRequest.executeBatchAsync(request);

        } else {
            SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.facebook_error), Snackbar.LENGTH_SHORT, R.color.colorPrimaryDark);
        }
    }

    /**
     * Asks the Graph API for the email field, and every path ends in loginFacebook. When the
     * response object is null, or it has no email and getString throws JSONException, emailFB
     * becomes the profile id followed by a fixed domain. For example, id 123 yields 123 followed
     * by that suffix.
     */
    public void getFacebookEmail() {
        GraphRequest me_request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {

                @Override
                public void onCompleted(final JSONObject obj,
                        final GraphResponse response) {
                    try {
                        if(obj!=null) {
                            emailFB = obj.getString("email");
                        }else{
                            emailFB= Profile.getCurrentProfile().getId()+"@members.example";
                        }
                        Log.d("FACEBOOK", "email!");
                        loginFacebook();
                    } catch (JSONException e) {
                        emailFB= Profile.getCurrentProfile().getId()+"@members.example";
                        loginFacebook();
                    }

                }
            });


        Bundle parameters = new Bundle();

        // Requests the email field by name, which is the key the callback reads.
        parameters.putString("fields", "email");
        me_request.setParameters(parameters);
        me_request.executeAsync();
    }

    public void initGoogleLogin() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .requestId()
            .build();
    }

    /**
     * Click listeners
     */
    public void setClickListeners() {
        // The keyboard's Done action submits the form just like the sign-in button. Returning true
        // consumes the event, and other actions fall through to default handling.
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mEmailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick(R.id.email_sign_in_button)
    public void onSignInButton(View v) {
        attemptLogin();
    }

    @OnClick(R.id.facebook_btn)
    public void onFacebookLoginButton(View v) {
       // Forwards the click to the SDK LoginButton, so this styled button starts the Facebook flow
       // and the callback registered in initFBLogin.
       facebookLoginButton.performClick();
    }

    @OnClick(R.id.googlePlus_btn)
    public void onGoogleLoginButton(View v) {

    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {

        // Marks the request as an email login, so the subscribers store the typed password and
        // show snackbars instead of opening registration.
        isFacebook=false;
        // Reset errors.
        emailInputLayout.setError(null);
        passwordInputLayout.setError(null);

        // Store values at the login form.
        String email = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();

        // The password is checked before the email, so when both fail focusView ends on the email
        // field. For example, an empty email and an empty password set both errors and focus the
        // email box.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            passwordInputLayout.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (!FormValidatorUtil.isPasswordValid(password)) {
            passwordInputLayout.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailInputLayout.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!FormValidatorUtil.isEmailValid(email)) {
            emailInputLayout.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }

        // focusView is non-null whenever cancel is true, because every branch that sets cancel
        // also sets it.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and perform the user login attempt.
            showLoading();
            KeyboardUtil.hideKeyboard(this, mPasswordView);

            String credentials = "Basic " + Base64.encodeToString((mEmailView.getText().toString() + ":" + GartetorApp.md5(mPasswordView.getText().toString())).getBytes(), Base64.NO_WRAP);

            // The form stays hidden behind the progress layout until one of the subscribers below
            // handles the outcome.
            MyApi.getInstance().login(credentials);
        }
    }

    /**
     * Uses the md5 of the Facebook profile id as the password part of the same Basic scheme as
     * attemptLogin. It relies on Profile.getCurrentProfile being non-null, which fetchUserInfo
     * waits for before calling getFacebookEmail.
     */
    public void loginFacebook() {
        isFacebook=true;
        String recivedID = Profile.getCurrentProfile().getId();
        String credentials = "Basic " + Base64.encodeToString((emailFB + ":" + GartetorApp.md5(recivedID)).getBytes(), Base64.NO_WRAP);
        MyApi.getInstance().login(credentials);
    }

    /**
     * GONE removes the form from the layout so the progress layout takes its place; hideLoading
     * reverses both.
     */
    public void showLoading() {
        emailLoginForm.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        emailLoginForm.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * finish removes this screen, so Back from HomeActivity does not return to sign-in.
     */
    public void goToHome() {
        startActivity(new Intent(SignInActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding lets the SDK deliver the Facebook login result to the callback
        // registered in initFBLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.google_plus_error), Snackbar.LENGTH_SHORT, R.color.colorPrimaryDark);
    }

    /**
     * Handles two ids: cadastrar opens RegisterActivity and closes this screen, and recuperarSenha
     * does nothing.
     */
    @OnClick({R.id.recuperarSenha, R.id.cadastrar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cadastrar:
                startActivity(new Intent(SignInActivity.this, RegisterActivity.class));
                finish();
                break;
            case R.id.recuperarSenha:
                break;
        }
    }
    /**
     * Unlike cadastrar, signup opens RegisterActivity without finishing, so Back returns here.
     */
    @OnClick(R.id.signup)
    public void onViewClicked() {
        startActivity(new Intent(SignInActivity.this, RegisterActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Evento evento) {
    }

    /**
     * On success, stores the md5 of the secret that was just sent, either the typed password or
     * the Facebook profile id, under the password key and saves the user as active. The finally
     * block opens HomeActivity even if unregistering throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResponse userResponse) {
        if(!isFacebook) {
            GartetorSharedPreferences.getInstance().setStringValue("password", GartetorApp.md5(mPasswordView.getText().toString()));
        }else{
            GartetorSharedPreferences.getInstance().setStringValue("password", GartetorApp.md5(Profile.getCurrentProfile().getId()));
        }
        GartetorSharedPreferences.getInstance().setActiveUser(userResponse);
        try {
            EventBus.getDefault().unregister(this);
        } finally {
            goToHome();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginError eventLoginError) {

        // A Facebook login answered with 404 or 401 opens RegisterActivity with the profile id,
        // the name and a 640 by 640 picture URI. The email extra is added only when emailFB does
        // not contain the profile id, meaning it came from Graph rather than from the fallback.
        if(isFacebook && (eventLoginError.code==404 || eventLoginError.code==401)){
            Intent intent = new Intent(SignInActivity.this, RegisterActivity.class);
            intent.putExtra("facebookID",Profile.getCurrentProfile().getId());
            intent.putExtra("name",Profile.getCurrentProfile().getName());
            intent.putExtra("photo",Profile.getCurrentProfile().getProfilePictureUri(640,640).toString());
            if(!emailFB.contains(Profile.getCurrentProfile().getId())){
                intent.putExtra("email",emailFB);
            }
            startActivity(intent);
            finish();
        }else {
            // For email logins, and for Facebook errors with other codes, 401 shows the
            // invalid-data message and any other code shows the network-error message. Both cases
            // bring the form back.
            if (eventLoginError.code == 401) {
                SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.dados_invalidos), Snackbar.LENGTH_SHORT, R.color.red);
                hideLoading();
            } else {
                SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.erro_de_rede), Snackbar.LENGTH_SHORT, R.color.red);
                hideLoading();
            }
        }
    }


    /**
     * Back opens LoginActivity explicitly and finishes this screen, instead of returning to
     * whatever lies below it in the task.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(SignInActivity.this, LoginActivity.class));
        finish();
    }
}
