// Stand-in for Material TextInputLayout (a vertical LinearLayout holding the field and, when set, an error line under it).
package com.google.android.material.textfield;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private EditText mEditText;
    private TextView mErrorView;

    public TextInputLayout(Context context) { this(context, null); }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText && mEditText == null) mEditText = (EditText) child;
        super.addView(child, index, params);
    }

    public EditText getEditText() { return mEditText; }

    public boolean isErrorEnabled() { return mErrorView != null; }

    public void setErrorEnabled(boolean enabled) {
        if (enabled == isErrorEnabled()) return;
        if (enabled) {
            mErrorView = new TextView(getContext());
            mErrorView.setTextColor(0xFFD32F2F);
            mErrorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mErrorView.setVisibility(GONE);
            super.addView(mErrorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            removeView(mErrorView);
            mErrorView = null;
        }
    }

    public void setError(CharSequence error) {
        if (TextUtils.isEmpty(error)) {
            if (mErrorView != null) {
                mErrorView.setText(null);
                mErrorView.setVisibility(GONE);
            }
            return;
        }
        setErrorEnabled(true);
        mErrorView.setText(error);
        mErrorView.setVisibility(VISIBLE);
    }

    public CharSequence getError() {
        return mErrorView != null && mErrorView.getVisibility() == VISIBLE ? mErrorView.getText() : null;
    }
}
