// Stand-in for ConstraintLayout (a RelativeLayout: layouts position children with RelativeLayout attributes).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConstraintLayout extends RelativeLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
