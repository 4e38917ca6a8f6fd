// Stand-in for AWS mobile client (no credentials; the stand-in TransferUtility uploads to the stub server).
package com.amazonaws.mobile.client;

import android.content.Context;

public class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public InitializeBuilder initialize(Context context, AWSStartupHandler handler) {
        return new InitializeBuilder(handler);
    }

    public Object getConfiguration() {
        return null;
    }

    public Object getCredentialsProvider() {
        return null;
    }

    public static class InitializeBuilder {
        private final AWSStartupHandler handler;

        InitializeBuilder(AWSStartupHandler handler) {
            this.handler = handler;
        }

        /**
         * execute calls onComplete at once, on the calling thread, reading no configuration,
         * unlike the SDK, which loads the app's AWS configuration.
         */
        public void execute() {
            handler.onComplete(new AWSStartupResult());
        }
    }
}
