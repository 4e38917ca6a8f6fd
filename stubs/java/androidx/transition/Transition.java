// Stand-in for AndroidX Transition (no animation; TransitionManager reports start and end to the listeners).
package androidx.transition;

import android.animation.TimeInterpolator;

import java.util.ArrayList;

public abstract class Transition {
    long mDuration = -1;
    private TimeInterpolator mInterpolator;
    final ArrayList<TransitionListener> mListeners = new ArrayList<>();

    public Transition setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public long getDuration() { return mDuration; }

    /**
     * The interpolator is only stored here; nothing animates with it, unlike AndroidX Transition.
     */
    public Transition setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public TimeInterpolator getInterpolator() { return mInterpolator; }

    public Transition addListener(TransitionListener listener) {
        mListeners.add(listener);
        return this;
    }

    public interface TransitionListener {
        void onTransitionStart(Transition transition);

        void onTransitionEnd(Transition transition);

        void onTransitionCancel(Transition transition);

        void onTransitionPause(Transition transition);

        void onTransitionResume(Transition transition);
    }
}
