/*
 * Base activity that keeps a typed reference to the application object and holds an EventBus
 * subscription from onResume until onStop. Each resume also logs the screen's class name. The
 * empty EventAddNewMessage handler gives every subclass a subscriber method, and subclasses can
 * override it.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.events.EventAddNewMessage;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GartetorBaseActivity extends AppCompatActivity {

    public static final String TAG = GartetorBaseActivity.class.getSimpleName();
    protected GartetorApp mGartetorApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the manifest's application class to be GartetorApp; otherwise it
        // throws ClassCastException.
        this.mGartetorApp = (GartetorApp) getApplication();
    }

    @Override
    protected void onStop() {
        try {
            // The finally block makes sure super.onStop runs even if unregistering throws.
            EventBus.getDefault().unregister(this);
        } finally {
            super.onStop();
        }
    }

    public static final String TAG_ANALITYCS = "ANALYTICS";

    @Override
    protected void onResume() {
        super.onResume();

        // The check prevents registering twice, which EventBus rejects with an exception, when
        // onResume runs again without an onStop in between, for example after a simple pause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Logs the concrete subclass name, not GartetorBaseActivity, because getClass is resolved
        // at run time.
        Log.i(TAG_ANALITYCS, "Setting screen name: " + getClass().getSimpleName());
    }

    @Subscribe
    public void onEvent(EventAddNewMessage event) {
    }
}
