// Stand-in for AndroidX AppCompatActivity (the support action bar is the platform's Toolbar action bar).
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) { setActionBar(toolbar); }

    public ActionBar getSupportActionBar() { return getActionBar(); }
}
