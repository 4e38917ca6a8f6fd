// Stand-in for AWS S3 TransferUtility: stores the file on the stub server with an HTTP PUT to image_url + key.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.content.res.Resources;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final String baseUrl;

    private TransferUtility(Context context) {
        Resources r = context.getResources();
        baseUrl = r.getString(r.getIdentifier("image_url", "string", context.getPackageName()));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Bucket and ACL are ignored and the whole file goes in one PUT to image_url plus key on a new
     * thread; unlike the SDK, progress is reported only once, at the end, and the transfer cannot
     * be paused or resumed.
     */
    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList acl) {
        TransferObserver observer = new TransferObserver();
        int id = IDS.incrementAndGet();
        observer.post(l -> l.onStateChanged(id, TransferState.IN_PROGRESS));
        new Thread(() -> {
            try {
                long length = file.length();
                HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + key).openConnection();
                c.setRequestMethod("PUT");
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(length);
                try (OutputStream out = c.getOutputStream()) {
                    Files.copy(file.toPath(), out);
                }
                int code = c.getResponseCode();
                c.disconnect();
                if (code / 100 != 2) {
                    throw new IOException("PUT " + key + " answered " + code);
                }
                observer.post(l -> l.onProgressChanged(id, length, length));
                observer.post(l -> l.onStateChanged(id, TransferState.COMPLETED));
            } catch (IOException e) {
                observer.post(l -> l.onError(id, e));
                observer.post(l -> l.onStateChanged(id, TransferState.FAILED));
            }
        }).start();
        return observer;
    }

    public static class Builder {
        private Context context;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Configuration and S3 client are both ignored here.
         */
        public Builder awsConfiguration(Object configuration) {
            return this;
        }

        public Builder s3Client(AmazonS3Client client) {
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(context);
        }
    }
}
