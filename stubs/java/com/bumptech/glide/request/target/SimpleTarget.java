// Stand-in for Glide's SimpleTarget (also the base of the stand-in ViewTarget); width/height 0 mean original size.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public abstract class SimpleTarget<Z> {
    public final int width, height;

    public SimpleTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void onLoadFailed(Drawable errorDrawable) {
    }

    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);
}
