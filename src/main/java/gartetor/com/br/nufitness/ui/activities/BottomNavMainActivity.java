/*
 * Hosts a bottom navigation bar whose three items only change the title text, and watches whether
 * device location is on. A broadcast receiver lives from onCreate to onDestroy and reacts to
 * location-provider and Wi-Fi state broadcasts. When location is on it hides the warning and
 * stores the last known position. When it is off it shows an indefinite red snackbar whose action
 * opens the system location settings. onResume repeats the check because broadcasts arrive only
 * when something changes.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.utils.LocationUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

public class BottomNavMainActivity extends AppCompatActivity {

    /**
     * Each item shows its own title string and returns true so the bar marks it selected; an
     * unknown id returns false and the selection stays where it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mTextMessage.setText(R.string.title_home);
                    return true;
                case R.id.navigation_dashboard:
                    mTextMessage.setText(R.string.title_dashboard);
                    return true;
                case R.id.navigation_notifications:
                    mTextMessage.setText(R.string.title_notifications);
                    return true;
            }
            return false;
        }
    };

    @BindView(R.id.message)
    TextView mTextMessage;

    @BindView(R.id.content)
    FrameLayout content;

    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    @BindView(R.id.container)
    CoordinatorLayout container;

    /**
     * Filled by callGetLocation each time a broadcast finds location enabled; it stays null until
     * that happens.
     */
    private Location currentLocation;

    private BroadcastReceiver myLocationReceiver;
    /**
     * Holds the most recent warning so that later calls can test isShown and avoid stacking a
     * second copy.
     */
    private Snackbar snackbarLocation;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_nav_main);

        // Must run after setContentView, because binding looks the annotated views up in the
        // layout that was just set.
        ButterKnife.bind(this);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        // Either action triggers the same check, so the receiver re-reads the real location state
        // rather than trusting the broadcast's contents.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.location.PROVIDERS_CHANGED");
        myLocationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Enabled: dismiss any visible warning, then refresh the position. Disabled: show
                // the warning, which does nothing if one is already visible.
                if (LocationUtil.hasLocationEnabled(BottomNavMainActivity.this)) {
                    if (snackbarLocation != null) {
                        if (snackbarLocation.isShown()) {
                            snackbarLocation.dismiss();
                        }
                    }
                    callGetLocation();
                } else {
                    showLocationDisabledSnackbar();
                }
            }

        };
        // Paired with unregisterReceiver in onDestroy; the receiver stays active while the
        // activity is in the background.
        registerReceiver(myLocationReceiver, filter);


    }

    public void callGetLocation() {
        // Overwrites any earlier value, and may store whatever LocationUtil returns when it has no
        // fix.
        currentLocation = LocationUtil.getLastKnownLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Covers a return from the settings screen and the first start, when no broadcast has
        // fired yet; hiding the warning is left to the receiver.
        if (!LocationUtil.hasLocationEnabled(this)) {
            showLocationDisabledSnackbar();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, mirroring the registration in onCreate.
        unregisterReceiver(myLocationReceiver);
        super.onDestroy();
    }



    /**
     * Shows at most one warning at a time; a warning that was built earlier but is no longer
     * visible is replaced by a new one.
     */
    public void showLocationDisabledSnackbar() {

        if (snackbarLocation != null) {
            if (snackbarLocation.isShown()) {
                return;
            }
        }

        try {
            // Snackbar.make uses content as its anchor and looks up the view tree from there for a
            // parent to attach to; LENGTH_INDEFINITE keeps the bar up until dismiss is called.
            snackbarLocation = Snackbar.make(content, R.string.localizacao_desativada, Snackbar.LENGTH_INDEFINITE);
            snackbarLocation.getView().setBackgroundColor(ContextCompat.getColor(content.getContext(), R.color.red));
            snackbarLocation.setActionTextColor(ContextCompat.getColor(this, R.color.white));
            // The action sends the user to the system location settings; when they return,
            // onResume and the receiver pick up the new state.
            snackbarLocation.setAction(R.string.ativar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            snackbarLocation.show();
            // Runs once, just before the first draw, after the snackbar has layout params from its
            // parent.
            snackbarLocation.getView().getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removes itself first, so the behavior change happens only on the
                            // first draw.
                            snackbarLocation.getView().getViewTreeObserver().removeOnPreDrawListener(this);
                            // Setting the behavior to null turns off the CoordinatorLayout
                            // swipe-to-dismiss, so the user cannot swipe the warning away. The
                            // cast throws if the parent is not a CoordinatorLayout, and the catch
                            // only logs that.
                            try {
                                ((CoordinatorLayout.LayoutParams) snackbarLocation.getView().getLayoutParams()).setBehavior(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
