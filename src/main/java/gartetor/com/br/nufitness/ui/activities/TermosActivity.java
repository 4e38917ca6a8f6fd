/*
 * Shows terms fetched from the server and records the user's acceptance. onResume and the retry
 * button request the terms with Basic credentials built from the stored active user's email and
 * the saved "password" value. EventGetTermsResponse either shows the text or the error layout.
 * Accepting sends the user id; a TermsResponse clears should_show_terms in the stored user and
 * moves on to ChooseYourGoalActivity or HomeActivity. Three layouts (progress, content, error) are
 * switched so that normally only one shows at a time.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventGetTermsResponse;
import gartetor.com.br.nufitness.events.EventTermsError;
import gartetor.com.br.nufitness.models.TermsResponse;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.SnackbarUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.Subscribe;

public class TermosActivity extends GartetorBaseActivity {
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(br.com.gartetor.rqxpersonal.R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.termsText)
    TextView termsText;
    @BindView(R.id.errorLayout)
    LinearLayout errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termos);
        ButterKnife.bind(this);
        // Lets the layout draw behind a translucent status bar.
        setStatusBarTranslucent(true);

        FirebaseAnalytics.getInstance(TermosActivity.this).setCurrentScreen(TermosActivity.this, "Terms", null);

    }

    @Subscribe
    public void onEvent(EventGetTermsResponse response) {
        // A null terms string counts as a failure: the error layout with its retry button is
        // shown, together with a snackbar.
        if (response.terms != null) {
            progressLayout.setVisibility(View.GONE);
            constraint.setVisibility(View.VISIBLE);
            // The terms arrive as HTML markup, which Html.fromHtml renders into styled text.
            termsText.setText(Html.fromHtml(response.terms));
        } else {
            showError();
            SnackbarUtil.showSnackbar(constraint, getString(R.string.network_error), Snackbar.LENGTH_SHORT, R.color.error);
        }
    }

    public void showError(){
        progressLayout.setVisibility(View.GONE);
        constraint.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The terms are requested again on every resume, and the screen resets to the progress state
     * first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        errorLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        constraint.setVisibility(View.GONE);
        // Credentials are the stored email and password value joined by a colon, e.g. "a@b:h",
        // then Base64-encoded without line breaks.
        String credentials = GartetorSharedPreferences.getInstance().getActiveUser().email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password");
        final String basic = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        MyApi.getInstance().getTerms(basic);
    }

    @OnClick(R.id.acceptBtn)
    public void onViewClicked() {
        progressLayout.setVisibility(View.VISIBLE);
        constraint.setVisibility(View.GONE);
        UserResponse userResponse = GartetorSharedPreferences.getInstance().getActiveUser();
        String credentials = userResponse.email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password");
        final String basic = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

        // Concatenating with an empty string turns the user id into the String that terms expects.
        String id = "" + userResponse.id;
        MyApi.getInstance().terms(id, basic);
    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing preferences removes the active user and stored password, so leaving this screen
        // without accepting logs the user out.
        GartetorSharedPreferences.getInstance().clear();
        startActivity(new Intent(TermosActivity.this, LoginActivity.class));
        finish();
    }

    @Subscribe
    public void onEvent(TermsResponse response) {
        UserResponse userResponse = GartetorSharedPreferences.getInstance().getActiveUser();
        userResponse.should_show_terms = false;
        // The updated flag is written back so the stored user records that the terms were
        // accepted.
        GartetorSharedPreferences.getInstance().setActiveUser(userResponse);
        // A null or empty goals list sends the user to pick a goal first; otherwise the user goes
        // straight home.
        if (userResponse.goals == null || userResponse.goals.size() == 0) {
            startActivity(new Intent(TermosActivity.this, ChooseYourGoalActivity.class));
        } else {
            startActivity(new Intent(TermosActivity.this, HomeActivity.class));
        }
        finish();
    }

    @Subscribe
    public void onEvent(EventTermsError eventTermsError) {
        // On a failed acceptance the terms stay visible, so the user can press accept again.
        progressLayout.setVisibility(View.GONE);
        constraint.setVisibility(View.VISIBLE);
        SnackbarUtil.showSnackbar(constraint, getString(R.string.network_error), Snackbar.LENGTH_SHORT, R.color.error);
    }

    @OnClick(R.id.tryAgain)
    public void onRetryViewClicked(){
        errorLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        constraint.setVisibility(View.GONE);
        String credentials = GartetorSharedPreferences.getInstance().getActiveUser().email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password");
        final String basic = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        MyApi.getInstance().getTerms(basic);
    }
}
