// Stand-in for Material BottomSheetBehavior (keeps the state; collapsed shows the peek height, expanded all).
package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1, STATE_EXPANDED = 3, STATE_COLLAPSED = 4;

    private int mState = STATE_COLLAPSED;
    private int mPeekHeight;
    private View mView;

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        CoordinatorLayout.LayoutParams clp = lp instanceof CoordinatorLayout.LayoutParams ? (CoordinatorLayout.LayoutParams) lp : null;
        if (clp != null && clp.getBehavior() instanceof BottomSheetBehavior) return (BottomSheetBehavior<V>) clp.getBehavior();
        BottomSheetBehavior<V> b = new BottomSheetBehavior<>();
        if (clp != null) clp.setBehavior(b);
        b.mView = view;
        view.addOnLayoutChangeListener((v, l, t, r, bt, ol, ot, or, ob) -> b.apply());
        b.apply();
        return b;
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        apply();
    }

    public void setState(int state) {
        mState = state;
        apply();
    }

    public int getState() { return mState; }

    private void apply() {
        if (mView == null) return;
        int h = mView.getHeight();
        if (mState == STATE_EXPANDED) mView.setTranslationY(0);
        else if (mState == STATE_COLLAPSED) mView.setTranslationY(Math.max(0, h - mPeekHeight));
    }
}
