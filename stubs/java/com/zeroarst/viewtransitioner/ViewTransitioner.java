// Stand-in for ViewTransitioner: swaps views the listener creates inside a container, animating the new one in and the old one out.
package com.zeroarst.viewtransitioner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewTransitioner<V extends View> {
    public interface OnTransitionListener<V extends View> {
        V onCreateView();

        void onAcquired(V view, boolean isRecycled);

        void onAnimationEnded(V view);
    }

    private final ViewGroup container;
    private V current;
    private V spare;
    private AnimatorSet running;

    public ViewTransitioner(ViewGroup container) {
        this.container = container;
    }

    public void transition(Animator in, Animator out, OnTransitionListener<V> listener) {
        if (running != null) {
            running.end();
        }
        boolean recycled = spare != null;
        V incoming = recycled ? spare : listener.onCreateView();
        V outgoing = current;
        spare = null;
        current = incoming;
        listener.onAcquired(incoming, recycled);
        container.addView(incoming, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        in.setTarget(incoming);
        AnimatorSet set = new AnimatorSet();
        if (outgoing != null) {
            out.setTarget(outgoing);
            set.playTogether(in, out);
        } else {
            set.play(in);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running = null;
                if (outgoing != null) {
                    container.removeView(outgoing);
                    spare = outgoing;
                }
                listener.onAnimationEnded(incoming);
            }
        });
        running = set;
        set.start();
    }
}
