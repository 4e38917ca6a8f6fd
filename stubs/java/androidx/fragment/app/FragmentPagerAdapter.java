// Stand-in for AndroidX FragmentPagerAdapter (adds each page's fragment to the pager through the platform FragmentManager).
package androidx.fragment.app;

import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFm;
    private FragmentTransaction mTx;
    private Fragment mPrimary;

    public FragmentPagerAdapter(FragmentManager fm) { mFm = fm; }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mTx == null) mTx = mFm.mPlatform.beginTransaction();
        // Tagged by position; the library tags by getItemId(position), which defaults to the
        // position and can be overridden there.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment f = (Fragment) mFm.mPlatform.findFragmentByTag(tag);
        if (f != null) {
            mTx.attach(f);
        } else {
            f = getItem(position);
            mTx.add(container.getId(), f, tag);
        }
        // As in the library, before the page has a view.
        if (f != mPrimary) f.setMenuVisibility(false);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mTx == null) mTx = mFm.mPlatform.beginTransaction();
        mTx.detach((Fragment) object);
        if (object == mPrimary) mPrimary = null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        if (f == mPrimary) return;
        if (mPrimary != null) mPrimary.setMenuVisibility(false);
        // Only menu visibility changes here; the library also sets the user-visible hint or the
        // maximum lifecycle state.
        f.setMenuVisibility(true);
        mPrimary = f;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mTx != null) {
            mTx.commitNowAllowingStateLoss();
            mTx = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
