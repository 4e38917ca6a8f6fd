// Stand-in for Glide's ViewPropertyTransition (its Animator runs on the ImageView a load is shown in).
package com.bumptech.glide.request.transition;

import android.view.View;

public final class ViewPropertyTransition {
    public interface Animator {
        void animate(View view);
    }
}
