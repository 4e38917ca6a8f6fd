// Stand-in for CoordinatorLayout (a FrameLayout whose children carry the behavior their app:layout_behavior names).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            // Behaviors run after the FrameLayout pass whatever they return; in the library, false
            // makes the parent lay out the child and true skips it.
            Behavior behavior = ((LayoutParams) getChildAt(i).getLayoutParams()).mBehavior;
            if (behavior != null) behavior.onLayoutChild(this, getChildAt(i), getLayoutDirection());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    @Override
    protected LayoutParams generateDefaultLayoutParams() { return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior mBehavior;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (!"layout_behavior".equals(attrs.getAttributeName(i))) continue;
                try {
                    // The name is loaded as written; the library also resolves a leading dot
                    // against the app package.
                    mBehavior = (Behavior) Class.forName(attrs.getAttributeValue(i))
                            .getConstructor(Context.class, AttributeSet.class).newInstance(c, attrs);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Could not inflate Behavior subclass " + attrs.getAttributeValue(i), e);
                }
            }
        }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(MarginLayoutParams source) { super(source); }

        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }

        public Behavior getBehavior() { return mBehavior; }

        public void setBehavior(Behavior behavior) { mBehavior = behavior; }
    }

    public abstract static class Behavior<V extends View> {
        public Behavior(Context context, AttributeSet attrs) { }

        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) { return false; }
    }
}
