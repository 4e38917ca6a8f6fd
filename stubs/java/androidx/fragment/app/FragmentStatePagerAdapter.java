// Stand-in for AndroidX FragmentStatePagerAdapter (same as the FragmentPagerAdapter stand-in: every page stays added).
package androidx.fragment.app;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {
    public FragmentStatePagerAdapter(FragmentManager fm) { super(fm); }
}
