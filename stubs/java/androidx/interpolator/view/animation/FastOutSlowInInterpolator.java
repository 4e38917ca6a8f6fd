// Stand-in for AndroidX FastOutSlowInInterpolator (the cubic Bezier 0.4, 0, 0.2, 1).
package androidx.interpolator.view.animation;

import android.view.animation.Interpolator;

public class FastOutSlowInInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float lo = 0, hi = 1, t = input;
        // Solved by bisection here; the library interpolates a lookup table.
        for (int i = 0; i < 20; i++) {
            t = (lo + hi) / 2;
            if (bezier(t, 0.4f, 0.2f) < input) lo = t; else hi = t;
        }
        return bezier(t, 0f, 1f);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
