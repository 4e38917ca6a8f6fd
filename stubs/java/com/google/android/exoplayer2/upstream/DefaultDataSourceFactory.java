// Stand-in for ExoPlayer's DefaultDataSourceFactory (its sources read nothing).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
    }

    @Override
    public DataSource createDataSource() {
        // Reads nothing; ExoPlayer's gives a DefaultDataSource for file, asset and network URIs.
        return new DataSource() { };
    }
}
