/*
 * Offers two ways to sign up: a plain form handled by RegisterActivity, or a Facebook login that
 * tries to sign in to the app's own API. For Facebook, the button callback starts fetchUserInfo on
 * a background task. That method waits for the Facebook profile and then calls getFacebookEmail,
 * which calls loginFacebook to send Basic credentials through MyApi. The outcome comes back as
 * EventBus events: a UserResponse stores the user and opens HomeActivity, while a 404 or 401
 * EventLoginError opens RegisterActivity filled with profile data. emailFB is shared state:
 * getFacebookEmail writes it, and loginFacebook and the error handler read it afterwards.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventLoginError;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.SnackbarUtil;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpOptionsActivity extends GartetorBaseActivity {
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    @BindView(R.id.login_form)
    ScrollView loginForm;
    private CallbackManager callbackManager;
    @BindView(R.id.facebookLoginButton)
    LoginButton facebookLoginButton;

    /**
     * Holds the Facebook email, or a substitute built from the profile id when none is returned;
     * the error handler checks for that id to tell the two apart.
     */
    String emailFB;

    @BindView(R.id.email_login_form)
    LinearLayout emailLoginForm;
    @BindView(br.com.gartetor.rqxpersonal.R.id.progressLayout)
    LinearLayout progressLayout;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Set to true by loginFacebook once a Facebook-based login request has been sent.
     */
    public boolean isFacebook = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_options);
        ButterKnife.bind(this);

        FirebaseAnalytics.getInstance(SignUpOptionsActivity.this).setCurrentScreen(SignUpOptionsActivity.this, "Sign up", null);

        initFBLogin();

        // setStatusBarColor and the system-bar flag only exist from Lollipop on; older devices
        // keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_register));
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to LoginActivity as a new screen and closes this one, rather than using
        // the back stack.
        startActivity(new Intent(SignUpOptionsActivity.this, LoginActivity.class));
        finish();
    }

    @OnClick({R.id.signUpBtn, R.id.signUpFacebookBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.signUpBtn:
                startActivity(new Intent(SignUpOptionsActivity.this, RegisterActivity.class));
                finish();
                break;
            // The custom Facebook button forwards its click to the SDK LoginButton, so the
            // callback registered in initFBLogin handles the result.
            case R.id.signUpFacebookBtn:
                facebookLoginButton.performClick();
                break;
        }
    }


    public void initFBLogin() {
        // Logging out first drops any cached Facebook session, so each visit starts a fresh login.
        LoginManager.getInstance().logOut();

        // The email permission is what lets the later Graph request in getFacebookEmail return an
        // "email" field.
        List<String> permissionNeeds = Arrays.asList("public_profile", "email");

        facebookLoginButton.setReadPermissions(permissionNeeds);

        // onActivityResult forwards results to this manager, so it must exist before any login
        // starts; onCreate creates it here.
        callbackManager = CallbackManager.Factory.create();

        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginResult.getAccessToken();
                // fetchUserInfo runs off the main thread; the Graph requests it issues are
                // themselves asynchronous.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        fetchUserInfo();
                        return null;
                    }
                }.execute();
            }

            @Override
            public void onCancel() {
                // Cancel and error both only show the same snackbar; the form stays usable for
                // another try.
                SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.facebook_error), Snackbar.LENGTH_SHORT, R.color.colorPrimaryDark);
            }

            @Override
            public void onError(FacebookException exception) {
                SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.facebook_error), Snackbar.LENGTH_SHORT, R.color.colorPrimaryDark);
            }
        });
    }

    private void fetchUserInfo() {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest.GraphJSONObjectCallback graphCallback = new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                    // The profile may not be loaded yet; keep requesting until it is
                    if (Profile.getCurrentProfile() != null) {
                        Log.i("FACEBOOK NAME: ", Profile.getCurrentProfile().getName());
                        getFacebookEmail();
                    } else {
                        fetchUserInfo();
                    }
                }
            };

            Bundle parameters = new Bundle();
            final GraphRequest request = GraphRequest.newMeRequest(accessToken, graphCallback);
            // Runs the single "me" request asynchronously; graphCallback receives the result.
            GraphRequest.executeBatchAsync(request);
        } else {
            // Without a current access token the flow stops here with the Facebook error snackbar.
            SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.facebook_error), Snackbar.LENGTH_SHORT, R.color.colorPrimaryDark);
        }
    }

    /**
     * Asks only for the "email" field, and whatever the outcome calls loginFacebook with emailFB
     * set. A null result, or a missing "email" key that makes getString throw JSONException, falls
     * back to the profile id followed by a fixed domain.
     */
    public void getFacebookEmail() {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            if (object != null) {
                                emailFB = object.getString("email");
                            } else {
                                emailFB = Profile.getCurrentProfile().getId() + "@members.example";
                            }
                            Log.d("FACEBOOK", "email!");
                            loginFacebook();
                        } catch (JSONException e) {

                            emailFB = Profile.getCurrentProfile().getId() + "@members.example";
                            loginFacebook();
                        }
                    }

                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Hides the form and shows the progress layout; hideLoading reverses this, for example after a
     * network error.
     */
    public void showLoading() {
        emailLoginForm.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        emailLoginForm.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook SDK could not deliver the LoginResult to the
        // callback registered in initFBLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void loginFacebook() {
        isFacebook = true;
        String facebookID = Profile.getCurrentProfile().getId();
        // The credential pair is emailFB and the md5 helper's hash of the Facebook id, joined by a
        // colon, e.g. "a@b" and hash h give "a@b:h".
        String credentials = this.emailFB + ":" + GartetorApp.md5(facebookID);
        // NO_WRAP keeps the Base64 text on one line, as a header value requires.
        final String basic = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        MyApi.getInstance().login(basic);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginError ev) {
        // 404 or 401 from the login is treated as "no matching account", so the user is sent to
        // registration instead of seeing an error.
        if (ev.code == 404 || ev.code == 401) {
            Intent intent = new Intent(SignUpOptionsActivity.this, RegisterActivity.class);
            intent.putExtra("facebookID", Profile.getCurrentProfile().getId());
            intent.putExtra("name", Profile.getCurrentProfile().getName());
            // Passes the profile picture URI at 640 by 640.
            intent.putExtra("photo", Profile.getCurrentProfile().getProfilePictureUri(640, 640).toString());
            // An emailFB that contains the profile id is the substitute address, so only a real
            // Facebook email is passed on as the "email" extra.
            if (!emailFB.contains(Profile.getCurrentProfile().getId())) {
                intent.putExtra("email", emailFB);
            }
            startActivity(intent);
            finish();

        } else {
            SnackbarUtil.showSnackbar(emailLoginForm, getString(R.string.erro_de_rede), Snackbar.LENGTH_SHORT, R.color.red);
            hideLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResponse ev) {
        // Stores the same md5 of the Facebook id that loginFacebook used as the password, so later
        // screens such as TermosActivity can rebuild the same Basic credentials from the active
        // user's email.
        GartetorSharedPreferences.getInstance().setStringValue("password", GartetorApp.md5(Profile.getCurrentProfile().getId()));
        GartetorSharedPreferences.getInstance().setActiveUser(ev);

        // The finally block makes goToHome run even if unregistering throws.
        try {
            EventBus.getDefault().unregister(this);
        } finally {

            goToHome();
        }
    }

    public void goToHome() {
        Intent intent = new Intent(SignUpOptionsActivity.this, HomeActivity.class);
        startActivity(intent);
        // Finishing here keeps Back on the home screen from returning to sign-up.
        finish();
    }
}
