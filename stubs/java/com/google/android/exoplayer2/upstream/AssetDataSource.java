// Stand-in for ExoPlayer's AssetDataSource: open checks the asset exists and returns its length.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource implements DataSource {
    private final Context context;

    public AssetDataSource(Context context) {
        this.context = context;
    }

    public long open(DataSpec dataSpec) throws AssetDataSourceException {
        String path = dataSpec.uri.getPath();
        if (path.startsWith("/android_asset/")) path = path.substring(15);
        else if (path.startsWith("/")) path = path.substring(1);
        // The stream is closed at once, so nothing stays open to read, unlike ExoPlayer, which
        // keeps it for later reads.
        try (InputStream in = context.getAssets().open(path)) {
            return in.available();
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        }
    }

    public static final class AssetDataSourceException extends IOException {
        public AssetDataSourceException(IOException cause) {
            super(cause);
        }
    }
}
