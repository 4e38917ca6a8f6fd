// Stand-in for Facebook SDK's LoginManager: signs in the account a test set with setAccount, else reports cancel.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static JSONObject account;
    private static Profile profile;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: the account that signs in next (email may be null); a null id means none. */
    public static void setAccount(String id, String name, String email, String pictureUrl) {
        if (id == null) {
            account = null;
            profile = null;
            return;
        }
        try {
            account = new JSONObject().put("id", id).put("name", name);
            if (email != null) {
                account.put("email", email);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        profile = new Profile(id, name, pictureUrl);
    }

    public void logIn(FacebookCallback<LoginResult> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null) {
                callback.onCancel();
                return;
            }
            AccessToken token = new AccessToken(account);
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(profile);
            callback.onSuccess(new LoginResult(token));
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
