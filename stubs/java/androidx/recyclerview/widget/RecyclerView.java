// Stand-in for AndroidX RecyclerView (every item is a child view; the layout manager places them and tracks the scroll).
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Every adapter item gets its own child view, created and bound when inserted and kept for good;
 * AndroidX creates views only for items laid out on screen and recycles them.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1, NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

    Adapter mAdapter;
    LayoutManager mLayout;
    final List<ViewHolder> mHolders = new ArrayList<>();
    final List<OnScrollListener> mListeners = new ArrayList<>();
    final Recycler mRecycler = new Recycler();
    final State mState = new State();
    private int mScrollState;
    private boolean mDispatchAfterLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mTarget = NO_POSITION, mLeftX, mLeftY, mSteps;
    private float mLastX, mLastY;
    private final Runnable mStep = this::step;

    public RecyclerView(Context context) { this(context, null); }
    public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mViews.remove(this);
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mViews.add(this);
            sync(0, adapter.getItemCount(), 1);
        }
        requestLayout();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() { return mLayout; }

    public void addOnScrollListener(OnScrollListener l) { mListeners.add(l); }
    public void removeOnScrollListener(OnScrollListener l) { mListeners.remove(l); }
    public int getScrollState() { return mScrollState; }

    ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : mHolders) if (h.itemView == child) return h;
        return null;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Any item in range returns its holder, even off screen; AndroidX returns null for
        // positions that are not laid out.
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    // kind: 0 changed, 1 inserted; "changed" over the whole list also fixes the count.
    @SuppressWarnings("unchecked")
    void sync(int start, int count, int kind) {
        if (kind > 0) {
            for (int i = 0; i < count; i++) add(start + i);
        } else if (start == 0) {
            int n = mAdapter.getItemCount();
            while (mHolders.size() > n) removeView(mHolders.remove(mHolders.size() - 1).itemView);
            while (mHolders.size() < n) add(mHolders.size());
        }
        for (int i = 0; i < mHolders.size(); i++) {
            ViewHolder h = mHolders.get(i);
            boolean fresh = h.mPosition == NO_POSITION;
            h.mPosition = i;
            if (fresh || (kind == 0 && i >= start && i < start + count)) mAdapter.onBindViewHolder(h, i);
        }
        mDispatchAfterLayout = true;
        requestLayout();
    }

    private void add(int position) {
        // View type is always 0 here, as this Adapter has no getItemViewType; AndroidX passes the
        // type of the item at the position.
        ViewHolder h = mAdapter.onCreateViewHolder(this, 0);
        mHolders.add(position, h);
        addView(h.itemView, position);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean horiz = mLayout != null && mLayout.canScrollHorizontally();
        int w = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        int h = MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
        int sum = 0, max = 0;
        for (ViewHolder vh : mHolders) {
            View c = vh.itemView;
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int mw = lp.leftMargin + lp.rightMargin, mh = lp.topMargin + lp.bottomMargin;
            int cw = horiz ? scrollSpec(lp.width, w - mw) : getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + mw, lp.width);
            int ch = horiz ? getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + mh, lp.height) : scrollSpec(lp.height, h - mh);
            c.measure(cw, ch);
            int along = horiz ? c.getMeasuredWidth() + mw : c.getMeasuredHeight() + mh;
            int across = horiz ? c.getMeasuredHeight() + mh : c.getMeasuredWidth() + mw;
            sum += along;
            max = Math.max(max, across);
        }
        int cw = (horiz ? sum : max) + getPaddingLeft() + getPaddingRight();
        int ch = (horiz ? max : sum) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(cw, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(ch, getSuggestedMinimumHeight()), heightSpec));
    }

    private static int scrollSpec(int dim, int avail) {
        if (dim >= 0) return MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY);
        if (dim == LayoutParams.MATCH_PARENT && avail > 0) return MeasureSpec.makeMeasureSpec(avail, MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) return;
        mLayout.onLayoutChildren(mRecycler, mState);
        if (mDispatchAfterLayout || changed) {
            mDispatchAfterLayout = false;
            dispatchScrolled(0, 0);
        }
    }

    public void scrollToPosition(int position) {
        stopScroll();
        if (mLayout != null) mLayout.scrollToPosition(position);
        mDispatchAfterLayout = true;
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) startScroll(position, 0, 0);
    }

    public void smoothScrollBy(int dx, int dy) { startScroll(NO_POSITION, dx, dy); }

    @Override
    public void scrollBy(int x, int y) { scrollByInternal(x, y); }

    private boolean scrollByInternal(int x, int y) {
        if (mLayout == null) return false;
        int cx = x != 0 && mLayout.canScrollHorizontally() ? mLayout.scrollHorizontallyBy(x, mRecycler, mState) : 0;
        int cy = y != 0 && mLayout.canScrollVertically() ? mLayout.scrollVerticallyBy(y, mRecycler, mState) : 0;
        if (cx != 0 || cy != 0) dispatchScrolled(cx, cy);
        return cx != 0 || cy != 0;
    }

    private void startScroll(int target, int dx, int dy) {
        mHandler.removeCallbacks(mStep);
        mTarget = target;
        mLeftX = dx;
        mLeftY = dy;
        // A smooth scroll here is a fixed ten steps posted 16 ms apart, with no interpolation;
        // AndroidX drives it with an interpolated scroller.
        mSteps = 10;
        setScrollState(SCROLL_STATE_SETTLING);
        mHandler.postDelayed(mStep, 16);
    }

    private void stopScroll() {
        mHandler.removeCallbacks(mStep);
        if (mScrollState == SCROLL_STATE_SETTLING) setScrollState(SCROLL_STATE_IDLE);
    }

    private void step() {
        if (mTarget != NO_POSITION && mLayout != null) {
            ViewHolder t = findViewHolderForAdapterPosition(mTarget);
            View v = t == null ? null : t.itemView;
            mLeftX = v == null || !mLayout.canScrollHorizontally() ? 0 : fit(v.getLeft(), v.getRight(), getPaddingLeft(), getWidth() - getPaddingRight());
            mLeftY = v == null || !mLayout.canScrollVertically() ? 0 : fit(v.getTop(), v.getBottom(), getPaddingTop(), getHeight() - getPaddingBottom());
        }
        int sx = mSteps <= 1 ? mLeftX : mLeftX / mSteps, sy = mSteps <= 1 ? mLeftY : mLeftY / mSteps;
        if (sx == 0) sx = Integer.signum(mLeftX);
        if (sy == 0) sy = Integer.signum(mLeftY);
        boolean moved = scrollByInternal(sx, sy);
        mLeftX -= sx;
        mLeftY -= sy;
        if (moved && --mSteps > 0 && (mLeftX != 0 || mLeftY != 0 || mTarget != NO_POSITION)) {
            mHandler.postDelayed(mStep, 16);
        } else {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private static int fit(int start, int end, int boxStart, int boxEnd) {
        if (start < boxStart) return start - boxStart;
        if (end > boxEnd) return end - boxEnd;
        return 0;
    }

    private void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        for (OnScrollListener l : new ArrayList<>(mListeners)) l.onScrollStateChanged(this, state);
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(mListeners)) l.onScrolled(this, dx, dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return drag(e) && mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return drag(e);
    }

    private boolean drag(MotionEvent e) {
        if (mLayout == null) return false;
        float x = e.getX(), y = e.getY();
        int dx = (int) (mLastX - x), dy = (int) (mLastY - y);
        boolean h = mLayout.canScrollHorizontally();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    if (Math.abs(h ? dx : dy) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) return true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scrollByInternal(h ? dx : 0, h ? 0 : dy);
                mLastX = x;
                mLastY = y;
                return true;
            // Release goes straight to idle with no fling, unlike AndroidX, which flings by
            // release velocity and then settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrollState == SCROLL_STATE_DRAGGING) setScrollState(SCROLL_STATE_IDLE);
                return true;
        }
        return false;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private final RecycledViewPool pool = new RecycledViewPool();

    public RecycledViewPool getRecycledViewPool() {
        return pool;
    }

    /** Nothing is recycled here: every item keeps its own view. */
    public static class RecycledViewPool {
        public void clear() {
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }
        public LayoutParams(int width, int height) { super(width, height); }
        public LayoutParams(MarginLayoutParams source) { super(source); }
        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();

        public final void notifyDataSetChanged() { for (RecyclerView v : new ArrayList<>(mViews)) v.sync(0, getItemCount(), 0); }
        public final void notifyItemChanged(int position) { for (RecyclerView v : new ArrayList<>(mViews)) v.sync(position, 1, 0); }
        public final void notifyItemInserted(int position) { notifyItemRangeInserted(position, 1); }
        public final void notifyItemRangeInserted(int start, int count) { for (RecyclerView v : new ArrayList<>(mViews)) v.sync(start, count, 1); }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        @Deprecated
        public final int getAdapterPosition() { return mPosition; }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) { }
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) { }
    }

    public final class Recycler {
    }

    public final class State {
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public void onLayoutChildren(Recycler recycler, State state) { }
        public boolean canScrollHorizontally() { return false; }
        public boolean canScrollVertically() { return false; }
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) { return 0; }
        public int scrollVerticallyBy(int dy, Recycler recycler, State state) { return 0; }
        public void scrollToPosition(int position) { }

        public void requestLayout() { if (mRecyclerView != null) mRecyclerView.requestLayout(); }
        public int getChildCount() { return mRecyclerView.getChildCount(); }
        public View getChildAt(int index) { return mRecyclerView.getChildAt(index); }
        public int getWidth() { return mRecyclerView.getWidth(); }
        public int getHeight() { return mRecyclerView.getHeight(); }
        public int getPaddingLeft() { return mRecyclerView.getPaddingLeft(); }
        public int getPaddingRight() { return mRecyclerView.getPaddingRight(); }
        public int getPaddingTop() { return mRecyclerView.getPaddingTop(); }
        public int getPaddingBottom() { return mRecyclerView.getPaddingBottom(); }

        public int getPosition(View view) {
            ViewHolder h = mRecyclerView.getChildViewHolder(view);
            return h == null ? NO_POSITION : h.mPosition;
        }

        /**
         * No item decorations exist here, so decorated bounds equal the child's own; AndroidX
         * widens them by decoration insets.
         */
        public int getDecoratedLeft(View child) { return child.getLeft(); }
        public int getDecoratedTop(View child) { return child.getTop(); }
        public int getDecoratedMeasuredWidth(View child) { return child.getMeasuredWidth(); }
        public int getDecoratedMeasuredHeight(View child) { return child.getMeasuredHeight(); }
    }
}
