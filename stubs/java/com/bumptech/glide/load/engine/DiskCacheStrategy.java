// Stand-in for Glide's DiskCacheStrategy (the stand-in keeps downloaded bytes in memory whatever the strategy).
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
