/*
 * A RecyclerView that initialize sets up as a horizontal list, scaling its children after every
 * scroll and layout so they shrink with distance from the centre down to 0.75. On its first layout
 * with children it pads both sides so an item as wide as the first child can sit centred at either
 * end.
 */
package gartetor.com.br.nufitness.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list whose side padding lets the first and last items reach the centre, with items
 * shrinking as they move away from it.
 */
public class HorizontalCarouselRecyclerView extends RecyclerView {

    private boolean padded;

    public HorizontalCarouselRecyclerView(Context context) {
        super(context);
    }

    public HorizontalCarouselRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(RecyclerView.Adapter<?> adapter) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setClipToPadding(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scaleChildren();
            }
        });
        setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Done once, guarded by padded, because setPadding requests another layout; with width
        // 1080 and a first child of 600, each side gets 240, and a child wider than the view gives
        // 0.
        if (!padded && getChildCount() > 0 && getWidth() > 0) {
            padded = true;
            int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        scaleChildren();
    }

    private void scaleChildren() {
        float mid = getWidth() / 2f;
        if (mid <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // d is the centre offset as a fraction of half the width, capped at 1; with width 1080
            // a child centred at 810 has d 0.5 and scale 0.875.
            float d = Math.min(1f, Math.abs(mid - (child.getLeft() + child.getRight()) / 2f) / mid);
            float scale = 1f - 0.25f * d;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
