// Stand-in for ExoPlayer's MediaSource (the stand-in player reads no media).
package com.google.android.exoplayer2.source;

public class MediaSource {
}
