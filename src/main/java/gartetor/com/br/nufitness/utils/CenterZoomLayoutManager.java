/*
 * A LinearLayoutManager that rescales every attached child after each layout pass and each
 * horizontal scroll, shrinking it linearly with the distance of its centre from the middle of the
 * list; the short constructor uses shrinkAmount 0.15 and shrinkDistance 0.9.
 */
package gartetor.com.br.nufitness.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout manager that shrinks items by their distance from the centre: an item at
 * shrinkDistance * half-width or further is scaled by 1 - shrinkAmount.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    private final float shrinkAmount;
    private final float shrinkDistance;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(context, orientation, reverseLayout, 0.15f, 0.9f);
    }

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout,
                                   float shrinkAmount, float shrinkDistance) {
        super(context, orientation, reverseLayout);
        this.shrinkAmount = shrinkAmount;
        this.shrinkDistance = shrinkDistance;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        zoom();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Only horizontal scrolling re-applies the zoom; vertical scrolls keep the scales from the
        // last layout.
        zoom();
        return scrolled;
    }

    private void zoom() {
        float mid = getWidth() / 2f;
        float limit = shrinkDistance * mid;
        // Before the list has a width, limit is 0 and would divide by zero below.
        if (limit <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Distance is capped at limit, so scale runs from 1 at the centre down to 1 -
            // shrinkAmount; with width 1000 and defaults, mid is 500 and limit 450, a child
            // centred at 725 has d 225 and scale 0.925, and one centred at 0 is capped at 450 and
            // gets 0.85.
            float d = Math.min(limit, Math.abs(mid - (child.getLeft() + child.getRight()) / 2f));
            float scale = 1f - shrinkAmount * d / limit;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
