// Stand-in for ConstraintSet (copies the children's layout params, by id, from a cloned layout).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ConstraintSet {
    private final SparseArray<RelativeLayout.LayoutParams> mParams = new SparseArray<>();

    public void clone(Context context, int constraintLayoutId) {
        mParams.clear();
        View root = LayoutInflater.from(context).inflate(constraintLayoutId, null);
        if (!(root instanceof ViewGroup)) return;
        ViewGroup g = (ViewGroup) root;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            // A child with no id is skipped here; the library's clone throws for it.
            if (c.getId() != View.NO_ID && c.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                mParams.put(c.getId(), (RelativeLayout.LayoutParams) c.getLayoutParams());
            }
        }
    }

    public void applyTo(ConstraintLayout constraintLayout) {
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View c = constraintLayout.getChildAt(i);
            RelativeLayout.LayoutParams p = mParams.get(c.getId());
            if (p != null) c.setLayoutParams(new RelativeLayout.LayoutParams(p));
        }
    }
}
