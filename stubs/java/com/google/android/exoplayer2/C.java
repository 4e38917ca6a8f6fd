// Stand-in for ExoPlayer's C constants.
package com.google.android.exoplayer2;

public final class C {
    public static final int INDEX_UNSET = -1;
}
