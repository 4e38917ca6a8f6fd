/*
 * Asks the user to either take a photo or skip the request, working with the persisted active
 * user's photo_requested flag. Taking a photo posts a sticky event, clears the flag locally and
 * returns RESULT_OK at once. Skipping calls the remote API, shows a progress bar, and waits for an
 * EventSkipResponse on EventBus. A back press goes down the skip path.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventSkipResponse;
import gartetor.com.br.nufitness.events.EventTakePhoto;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.SnackbarUtil;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RequestPhotoActivity extends GartetorBaseActivity {

  @BindView(R.id.takePhoto)
  TextView              takePhoto;
  @BindView(R.id.skip) TextView         skip;
  @BindView(R.id.emptyLayout) LinearLayout emptyLayout;
  @BindView(br.com.gartetor.rqxpersonal.R.id.progress) ProgressBar    progress;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_request_photo);
    // Binding must follow setContentView, since every bound view is looked up in the inflated
    // layout.
    ButterKnife.bind(this);
    final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    firebaseAnalytics.setCurrentScreen(this, "Answer request photo", null);
  }

  @OnClick({ R.id.takePhoto, R.id.skip }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.takePhoto:
        // Posted as sticky so a subscriber that registers after this activity finishes still
        // receives the request.
        EventBus.getDefault().postSticky(new EventTakePhoto());
        clearPhotoRequest();
        setResult(Activity.RESULT_OK);
        finish();
        break;
      case R.id.skip:
        // The Basic credentials are the stored email and password joined by a colon, then
        // Base64-encoded; NO_WRAP keeps the header value on a single line.
        String authorization = "Basic " + Base64.encodeToString((GartetorSharedPreferences.getInstance().getActiveUser().email
            + ":" + GartetorSharedPreferences.getInstance().getStringValue("password")).getBytes(), Base64.NO_WRAP);

        // Hides the two choices while the skip request is in flight; onEvent later restores them
        // or finishes.
        emptyLayout.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        MyApi.getInstance().skip(authorization);
        break;
    }
  }

  private void clearPhotoRequest() {
    UserResponse userResponse = GartetorSharedPreferences.getInstance().getActiveUser();
    userResponse.photo_requested = false;
    GartetorSharedPreferences.getInstance().setActiveUser(userResponse);
  }

  @Override public void onBackPressed() {
    // performClick runs the bound listener, so a back press behaves like tapping skip, including
    // the network call.
    skip.performClick();
  }

  @Subscribe public void onEvent(EventSkipResponse response) {
    // Only code 200 clears the flag. The activity then finishes without setResult, so the caller
    // gets the default RESULT_CANCELED rather than RESULT_OK.
    if (response.code == 200) {
      clearPhotoRequest();
      finish();
    } else {
      // On any other code the layout is restored and a red network-error snackbar is anchored on
      // the skip view before the activity closes.
      emptyLayout.setVisibility(View.VISIBLE);
      progress.setVisibility(View.GONE);
      SnackbarUtil.showSnackbar(skip, getString(R.string.erro_de_rede), Snackbar.LENGTH_SHORT, R.color.red);
      finish();
    }
  }
}
