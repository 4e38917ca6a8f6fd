// Stand-in for Material TextInputLayout (a vertical LinearLayout holding the field and, when set, an error line under it).
package com.google.android.material.textfield;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private TextView mErrorView;

    public TextInputLayout(Context context) { this(context, null); }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Only the error line is drawn here; the child's hint is not lifted into a floating label as
     * in the library.
     */
    public void setError(CharSequence error) {
        if (TextUtils.isEmpty(error)) {
            if (mErrorView != null) {
                mErrorView.setText(null);
                mErrorView.setVisibility(GONE);
            }
            return;
        }
        if (mErrorView == null) {
            mErrorView = new TextView(getContext());
            mErrorView.setTextColor(0xFFD32F2F);
            mErrorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mErrorView.setText(error);
        mErrorView.setVisibility(VISIBLE);
    }
}
