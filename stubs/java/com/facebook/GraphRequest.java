// Stand-in for Facebook SDK's GraphRequest: a "me" request answers on the main thread from the signed-in account.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public static void executeBatchAsync(GraphRequest... requests) {
        for (GraphRequest r : requests) {
            r.executeAsync();
        }
    }

    /**
     * Ignored: the answer is always the whole stored account, whereas the Graph API returns only
     * the requested fields.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = token == null ? null : token.me;
            callback.onCompleted(me, new GraphResponse());
        });
    }
}
