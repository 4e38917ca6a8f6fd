// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (its sources read nothing).
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public DefaultHttpDataSourceFactory(String userAgent) {
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() { };
    }
}
