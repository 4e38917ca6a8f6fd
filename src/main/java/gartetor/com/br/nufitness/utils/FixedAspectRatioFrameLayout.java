/*
 * A square frame that forces its height to the width times HEIGHT_PER_WIDTH, whatever height the
 * parent offers.
 */
package gartetor.com.br.nufitness.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout whose height follows its width at a fixed 1:1 ratio (the square camera frame). */
public class FixedAspectRatioFrameLayout extends FrameLayout {

    private static final float HEIGHT_PER_WIDTH = 1f;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the width spec's size and is passed as EXACTLY, so a 1080 px wide
        // frame measures 1080 px tall even under wrap_content or a fixed height.
        int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) * HEIGHT_PER_WIDTH);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
