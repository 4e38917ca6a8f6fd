// Stand-in for Material BottomSheetBehavior (keeps the state; collapsed shows the peek height, expanded all).
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1, STATE_EXPANDED = 3, STATE_COLLAPSED = 4;

    private int mState = STATE_COLLAPSED;
    private int mPeekHeight;
    private View mView;

    /**
     * Layout attributes such as the peek height are not read here, so the peek height stays zero
     * until setPeekHeight is called.
     */
    public BottomSheetBehavior(Context context, AttributeSet attrs) { super(context, attrs); }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        Object behavior = ((CoordinatorLayout.LayoutParams) lp).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        mView = child;
        apply();
        return true;
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        apply();
    }

    /** Only resting states are taken: dragging is the user's, as in the library. */
    public void setState(int state) {
        if (state == STATE_DRAGGING) throw new IllegalArgumentException("STATE_DRAGGING should not be set externally.");
        mState = state;
        apply();
    }

    public int getState() { return mState; }

    private void apply() {
        if (mView == null) return;
        int h = mView.getHeight();
        // The view jumps by translationY with no settling animation or state callbacks, unlike the
        // library.
        if (mState == STATE_EXPANDED) mView.setTranslationY(0);
        else if (mState == STATE_COLLAPSED) mView.setTranslationY(Math.max(0, h - mPeekHeight));
    }
}
