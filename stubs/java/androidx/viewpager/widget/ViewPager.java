// Stand-in for AndroidX ViewPager (pages side by side, the current one in view; drags and fake drags turn the page).
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Every page is instantiated at once and kept; AndroidX keeps only the current page and its
 * neighbours within the offscreen limit.
 */
public class ViewPager extends ViewGroup {
    private static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

    private PagerAdapter mAdapter;
    private final List<Object> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private PageTransformer mTransformer;
    private int mCur;
    private float mDrag, mLastX;
    private boolean mDragging, mFake;

    public ViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) mAdapter.destroyItem(this, i, mItems.get(i));
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        mCur = 0;
        mDrag = 0;
        if (adapter != null) populate();
    }

    public PagerAdapter getAdapter() { return mAdapter; }

    private void populate() {
        int n = mAdapter.getCount();
        mAdapter.startUpdate(this);
        for (int i = 0; i < n; i++) mItems.add(mAdapter.instantiateItem(this, i));
        if (n > 0) mAdapter.setPrimaryItem(this, 0, mItems.get(0));
        mAdapter.finishUpdate(this);
        requestLayout();
    }

    public int getCurrentItem() { return mCur; }

    /**
     * Private here; AndroidX offers setCurrentItem publicly and scrolls smoothly to the new page.
     */
    private void setCurrentItem(int item) {
        if (mAdapter == null || mItems.isEmpty()) return;
        item = Math.max(0, Math.min(item, mItems.size() - 1));
        mDrag = 0;
        if (item != mCur) {
            mCur = item;
            mAdapter.startUpdate(this);
            mAdapter.setPrimaryItem(this, item, mItems.get(item));
            mAdapter.finishUpdate(this);
            for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(item);
        }
        place();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) { mListeners.add(listener); }

    /**
     * reverseDrawingOrder is ignored here; AndroidX uses it to draw pages in reverse order.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        mTransformer = transformer;
        place();
    }

    public boolean beginFakeDrag() {
        if (mDragging) return false;
        mFake = true;
        startDrag();
        return true;
    }

    public void fakeDragBy(float xOffset) {
        if (!mFake) throw new IllegalStateException("No fake drag in progress. Call beginFakeDrag first.");
        dragBy(xOffset);
    }

    public void endFakeDrag() {
        if (!mFake) throw new IllegalStateException("No fake drag in progress. Call beginFakeDrag first.");
        mFake = false;
        endDrag();
    }

    public boolean isFakeDragging() { return mFake; }

    private void startDrag() {
        mDragging = true;
        mDrag = 0;
        state(SCROLL_STATE_DRAGGING);
    }

    private void dragBy(float dx) {
        int w = pageWidth();
        if (w <= 0 || mItems.isEmpty()) return;
        mDrag = Math.max(-(mItems.size() - 1 - mCur) * w, Math.min(mCur * w, mDrag + dx));
        place();
        float pos = (mCur * w - mDrag) / w;
        int p = (int) Math.floor(pos);
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrolled(p, pos - p, Math.round((pos - p) * w));
    }

    private void endDrag() {
        mDragging = false;
        int target = mCur;
        // The page turns only when the drag covers a third of the width, with no fling velocity,
        // and the new page snaps in at once; AndroidX weighs velocity and distance and animates
        // the settle.
        if (pageWidth() > 0 && Math.abs(mDrag) >= pageWidth() / 3f) target += mDrag < 0 ? 1 : -1;
        state(SCROLL_STATE_SETTLING);
        setCurrentItem(target);
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrolled(mCur, 0, 0);
        state(SCROLL_STATE_IDLE);
    }

    private void state(int s) {
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrollStateChanged(s);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        touch(e);
        return mDragging && !mFake;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        touch(e);
        return true;
    }

    private void touch(MotionEvent e) {
        if (mFake || mAdapter == null) return;
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(x - mLastX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    startDrag();
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    mLastX = x;
                }
                if (mDragging) {
                    dragBy(x - mLastX);
                    mLastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) endDrag();
                break;
        }
    }

    private int pageWidth() { return getWidth() - getPaddingLeft() - getPaddingRight(); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        int w = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int h = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) { place(); }

    private void place() {
        int w = pageWidth(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || mAdapter == null) return;
        float scroll = mCur * w - mDrag;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int page = mCur;
            for (int p = 0; p < mItems.size(); p++) if (mAdapter.isViewFromObject(c, mItems.get(p))) page = p;
            int left = getPaddingLeft() + Math.round(page * w - scroll);
            c.layout(left, getPaddingTop(), left + w, getPaddingTop() + h);
            if (mTransformer != null) mTransformer.transformPage(c, (page * w - scroll) / w);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
