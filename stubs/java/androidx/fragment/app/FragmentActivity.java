// Stand-in for AndroidX FragmentActivity (its support fragment manager wraps the platform one).
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager mFragments;

    public FragmentManager getSupportFragmentManager() {
        if (mFragments == null) mFragments = new FragmentManager(getFragmentManager());
        return mFragments;
    }
}
