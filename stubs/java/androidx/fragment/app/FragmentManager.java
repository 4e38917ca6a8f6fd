// Stand-in for AndroidX FragmentManager (a handle on the platform FragmentManager for the pager adapters).
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager mPlatform;

    FragmentManager(android.app.FragmentManager platform) { mPlatform = platform; }
}
