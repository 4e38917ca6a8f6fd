// Stand-in for AndroidX TransitionManager (changes apply at once; listeners hear start now and end after the duration).
package androidx.transition;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TransitionManager {

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        final Transition t = transition == null ? new ChangeBounds() : transition;
        Handler h = new Handler(Looper.getMainLooper());
        h.post(() -> {
            for (Transition.TransitionListener l : new ArrayList<>(t.mListeners)) l.onTransitionStart(t);
        });
        h.postDelayed(() -> {
            for (Transition.TransitionListener l : new ArrayList<>(t.mListeners)) l.onTransitionEnd(t);
        }, t.mDuration < 0 ? 300 : t.mDuration);
    }
}
