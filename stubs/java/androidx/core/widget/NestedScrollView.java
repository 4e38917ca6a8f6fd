// Stand-in for AndroidX NestedScrollView (a platform ScrollView).
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context, AttributeSet attrs) { super(context, attrs); }
}
