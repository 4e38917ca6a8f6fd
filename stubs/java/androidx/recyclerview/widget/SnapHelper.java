// Stand-in for AndroidX SnapHelper (after a scroll settles, scrolls the snap view into place).
package androidx.recyclerview.widget;

import android.view.View;

public abstract class SnapHelper {
    RecyclerView mRecyclerView;
    private boolean mScrolled;
    private final RecyclerView.OnScrollListener mListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                mScrolled = false;
                snapToTargetExistingView();
            }
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (dx != 0 || dy != 0) mScrolled = true;
        }
    };

    /**
     * Only a scroll listener is attached; AndroidX also registers the helper as fling listener,
     * throwing IllegalStateException if one exists, and snaps flings by velocity.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) return;
        if (mRecyclerView != null) mRecyclerView.removeOnScrollListener(mListener);
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mListener);
            snapToTargetExistingView();
        }
    }

    void snapToTargetExistingView() {
        RecyclerView.LayoutManager lm = mRecyclerView == null ? null : mRecyclerView.getLayoutManager();
        View snap = lm == null ? null : findSnapView(lm);
        if (snap == null) return;
        int[] d = calculateDistanceToFinalSnap(lm, snap);
        if (d[0] != 0 || d[1] != 0) mRecyclerView.smoothScrollBy(d[0], d[1]);
    }

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);
}
