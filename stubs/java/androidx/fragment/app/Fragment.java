// Stand-in for AndroidX Fragment (the platform android.app.Fragment runs the lifecycle).
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the AndroidX Fragment, which is not a platform Fragment, this stub extends
 * android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
    private final int mLayoutId;
    boolean mMenuVisible = true;

    public Fragment() { this(0); }

    public Fragment(int contentLayoutId) { mLayoutId = contentLayoutId; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mLayoutId != 0 ? inflater.inflate(mLayoutId, container, false) : null;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        mMenuVisible = menuVisible;
    }

    public boolean isMenuVisible() { return mMenuVisible; }
}
