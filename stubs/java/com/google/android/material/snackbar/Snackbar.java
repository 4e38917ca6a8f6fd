// Stand-in for Material Snackbar (a bar with the text and an optional action, shown at the bottom of the chosen parent).
package com.google.android.material.snackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2, LENGTH_SHORT = -1, LENGTH_LONG = 0;

    private static Snackbar sCurrent;
    private final ViewGroup mParent;
    private final LinearLayout mView;
    private final Button mAction;
    private final int mDuration;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeout = this::dismiss;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        Context c = parent.getContext();
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        mView = new LinearLayout(c);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mView.setBackgroundColor(0xFF323232);
        mView.setPadding(pad, pad / 2, pad / 2, pad / 2);
        mView.setElevation(pad / 2f);
        mView.setClickable(true);
        TextView message = new TextView(c);
        message.setTextColor(0xFFFFFFFF);
        message.setText(text);
        mView.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mAction = new Button(c);
        mAction.setBackground(null);
        mAction.setVisibility(View.GONE);
        mView.addView(mAction);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup fallback = null;
        for (View v = view; v != null; ) {
            if (v instanceof CoordinatorLayout) return new Snackbar((ViewGroup) v, text, duration);
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) return new Snackbar((ViewGroup) v, text, duration);
                fallback = (ViewGroup) v;
            }
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        if (fallback == null) throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        return new Snackbar(fallback, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public View getView() { return mView; }

    /**
     * Private here, where the library's setAction taking a CharSequence is public.
     */
    private Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text) || listener == null) {
            mAction.setVisibility(View.GONE);
            mAction.setOnClickListener(null);
        } else {
            mAction.setText(text);
            mAction.setVisibility(View.VISIBLE);
            mAction.setOnClickListener(v -> {
                listener.onClick(v);
                dismiss();
            });
        }
        return this;
    }

    public Snackbar setAction(int resId, View.OnClickListener listener) {
        return setAction(mView.getResources().getText(resId), listener);
    }

    public Snackbar setActionTextColor(int color) {
        mAction.setTextColor(color);
        return this;
    }

    /**
     * The bar is added at once, with no slide-in animation and, in a CoordinatorLayout, no
     * swipe-to-dismiss, unlike the library.
     */
    public void show() {
        if (sCurrent != null && sCurrent != this) sCurrent.dismiss();
        sCurrent = this;
        if (mView.getParent() == null) {
            FrameLayout.LayoutParams lp = mParent instanceof CoordinatorLayout
                    ? new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            mParent.addView(mView, lp);
        }
        mHandler.removeCallbacks(mTimeout);
        if (mDuration != LENGTH_INDEFINITE) {
            mHandler.postDelayed(mTimeout, mDuration == LENGTH_SHORT ? 1500 : mDuration == LENGTH_LONG ? 2750 : mDuration);
        }
    }

    /**
     * Removal is immediate, with no animation and no dismiss callbacks, unlike the library.
     */
    public void dismiss() {
        mHandler.removeCallbacks(mTimeout);
        if (sCurrent == this) sCurrent = null;
        if (mView.getParent() != null) mParent.removeView(mView);
    }

    public boolean isShown() { return sCurrent == this && mView.getParent() != null; }
}
