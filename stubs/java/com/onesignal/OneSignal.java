// Stand-in for OneSignal: no push service; tags are kept in memory.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    private static final Map<String, String> TAGS = new LinkedHashMap<>();

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static synchronized void sendTag(String key, String value) {
        TAGS.put(key, value);
    }

    public static synchronized void deleteTag(String key) {
        TAGS.remove(key);
    }

    /**
     * Calls the handler at once on the calling thread, unlike OneSignal, which fetches the tags
     * and answers later.
     */
    public static void getTags(GetTagsHandler handler) {
        JSONObject tags;
        synchronized (OneSignal.class) {
            tags = new JSONObject(TAGS);
        }
        handler.tagsAvailable(tags);
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
        }
    }
}
