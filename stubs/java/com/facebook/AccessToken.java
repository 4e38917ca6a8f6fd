// Stand-in for Facebook SDK's AccessToken (made by the stand-in LoginManager; carries the signed-in account).
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static volatile AccessToken current;
    final JSONObject me;

    public AccessToken(JSONObject me) {
        this.me = me;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
