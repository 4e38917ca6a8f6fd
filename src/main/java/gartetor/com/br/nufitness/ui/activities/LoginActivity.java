/*
 * Presents the first login screen, tints the status bar on devices that support it, and reports
 * the screen to Firebase Analytics as "Login". A tap then sends the user either to sign-up options
 * or to sign-in.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

public class LoginActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login);

        ButterKnife.bind(this);
        // setStatusBarColor exists only from API 21, hence the version guard; older devices keep
        // the default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_register));
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this,"Login",null);
    }

    @OnClick({R.id.newBtn, R.id.signInBtn})
    public void onViewClicked(View view) {

        // Both buttons share this handler, so the clicked view's id decides where to go. Each
        // branch finishes this activity so that Back does not return to it, and any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.newBtn:
                startActivity(new Intent(this, SignUpOptionsActivity.class));
                finish();
                break;
            case R.id.signInBtn:
                startActivity(new Intent(this, SignInActivity.class));
                finish();
                break;
        }
    }
}
