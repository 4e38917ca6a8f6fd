// Stand-in for AndroidX LinearSnapHelper (snaps the child nearest the centre to the centre).
package androidx.recyclerview.widget;

import android.view.View;

public class LinearSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager lm, View targetView) {
        return new int[] {lm.canScrollHorizontally() ? offset(lm, targetView, true) : 0,
                lm.canScrollVertically() ? offset(lm, targetView, false) : 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        if (!lm.canScrollHorizontally() && !lm.canScrollVertically()) return null;
        View best = null;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View c = lm.getChildAt(i);
            // When both axes scroll, this stub measures horizontally, unlike AndroidX's
            // LinearSnapHelper, which checks the vertical axis first.
            int d = Math.abs(offset(lm, c, lm.canScrollHorizontally()));
            if (d < min) {
                min = d;
                best = c;
            }
        }
        return best;
    }

    private static int offset(RecyclerView.LayoutManager lm, View c, boolean horizontal) {
        int center = horizontal ? lm.getPaddingLeft() + (lm.getWidth() - lm.getPaddingLeft() - lm.getPaddingRight()) / 2
                : lm.getPaddingTop() + (lm.getHeight() - lm.getPaddingTop() - lm.getPaddingBottom()) / 2;
        int child = horizontal ? lm.getDecoratedLeft(c) + lm.getDecoratedMeasuredWidth(c) / 2
                : lm.getDecoratedTop(c) + lm.getDecoratedMeasuredHeight(c) / 2;
        return child - center;
    }
}
