// Stand-in for ExoPlayer's MediaSource: keeps the Uri it was made for, readable with getUri().
package com.google.android.exoplayer2.source;

import android.net.Uri;

public class MediaSource {
    private final Uri uri;

    protected MediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
