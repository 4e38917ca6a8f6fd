// Stand-in for Glide's GenericTransitionOptions (view property animator only).
package com.bumptech.glide;

import com.bumptech.glide.request.transition.ViewPropertyTransition;

public final class GenericTransitionOptions {
    final ViewPropertyTransition.Animator animator;

    private GenericTransitionOptions(ViewPropertyTransition.Animator animator) {
        this.animator = animator;
    }

    /**
     * Glide also accepts animation resources and transition factories here.
     */
    public static GenericTransitionOptions with(ViewPropertyTransition.Animator animator) {
        return new GenericTransitionOptions(animator);
    }
}
