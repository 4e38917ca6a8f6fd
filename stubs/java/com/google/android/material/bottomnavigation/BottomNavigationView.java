// Stand-in for Material BottomNavigationView (a row of the menu's items; the menu comes from inflateMenu or an app:menu attribute).
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends FrameLayout {
    private final Menu mMenu;
    private final LinearLayout mRow;
    private OnNavigationItemSelectedListener mListener;
    private int mSelected;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMenu = new PopupMenu(context, this).getMenu();
        mRow = new LinearLayout(context);
        addView(mRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) inflateMenu(attrs.getAttributeResourceValue(i, 0));
        }
    }

    /**
     * Private here, where the library's inflateMenu is public.
     */
    private void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, mMenu);
        refresh();
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) { mListener = listener; }

    private void select(MenuItem item) {
        if (mListener != null && !mListener.onNavigationItemSelected(item)) return;
        mSelected = item.getItemId();
        refresh();
    }

    private void refresh() {
        mRow.removeAllViews();
        if (mMenu.findItem(mSelected) == null && mMenu.size() > 0) mSelected = mMenu.getItem(0).getItemId();
        for (int i = 0; i < mMenu.size(); i++) {
            final MenuItem item = mMenu.getItem(i);
            if (!item.isVisible()) continue;
            boolean selected = item.getItemId() == mSelected;
            item.setCheckable(true).setChecked(selected);
            TextView v = new TextView(getContext());
            v.setId(item.getItemId());
            v.setText(item.getTitle());
            v.setGravity(Gravity.CENTER);
            v.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            v.setSelected(selected);
            // Unselected items are only dimmed; no colour state list or icon tint is applied, as
            // the library does.
            v.setAlpha(selected ? 1f : 0.6f);
            v.setOnClickListener(x -> select(item));
            mRow.addView(v, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
