// Stand-in for ExoPlayer's DataSource (reads nothing here) and its Factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
