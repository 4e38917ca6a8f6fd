// Stand-in for Glide's Transition (targets are handed null; the app ignores it).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
