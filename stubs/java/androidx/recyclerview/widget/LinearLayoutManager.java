// Stand-in for AndroidX LinearLayoutManager (places every item in a row or column, offset by the scroll).
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;

    int mOrientation;
    boolean mReverse;
    int mOffset;
    int mPending = RecyclerView.NO_POSITION;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverse = reverseLayout;
    }

    @Override public boolean canScrollHorizontally() { return mOrientation == HORIZONTAL; }
    @Override public boolean canScrollVertically() { return mOrientation == VERTICAL; }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mPending != RecyclerView.NO_POSITION) {
            mOffset = 0;
            for (int i = 0; i < Math.min(mPending, getChildCount()); i++) mOffset += size(getChildAt(i));
            mPending = RecyclerView.NO_POSITION;
        }
        mOffset = clamp(mOffset);
        place();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scroll(dx) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scroll(dy) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        mPending = position;
        requestLayout();
    }

    private int scroll(int d) {
        int old = mOffset;
        mOffset = clamp(mOffset + (mReverse ? -d : d));
        place();
        return (mOffset - old) * (mReverse ? -1 : 1);
    }

    private int size(View c) {
        MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
        return mOrientation == HORIZONTAL ? c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                : c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    private int clamp(int offset) {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) total += size(getChildAt(i));
        int avail = mOrientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(offset, total - avail));
    }

    /**
     * Every child is laid out at its scrolled position, on screen or not; AndroidX
     * LinearLayoutManager lays out only the children that fill the visible area and recycles the
     * rest.
     */
    private void place() {
        int pos = -mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight(), l, t;
            if (mOrientation == HORIZONTAL) {
                t = getPaddingTop() + lp.topMargin;
                l = mReverse ? getWidth() - getPaddingRight() - pos - lp.rightMargin - w : getPaddingLeft() + pos + lp.leftMargin;
            } else {
                l = getPaddingLeft() + lp.leftMargin;
                t = mReverse ? getHeight() - getPaddingBottom() - pos - lp.bottomMargin - h : getPaddingTop() + pos + lp.topMargin;
            }
            c.layout(l, t, l + w, t + h);
            pos += size(c);
        }
    }
}
