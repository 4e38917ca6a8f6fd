// Stand-in for Glide's ViewTarget: a target tied to a view (sized by it; a newer load into the view wins).
package com.bumptech.glide.request.target;

import android.view.View;

public abstract class ViewTarget<T extends View, Z> extends SimpleTarget<Z> {
    protected final T view;

    public ViewTarget(T view) {
        super(0, 0);
        this.view = view;
    }

    public T getView() {
        return view;
    }
}
