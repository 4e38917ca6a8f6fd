// Stand-in for Pusher push notifications' PusherAndroid (no push service here).
package com.pusher.android;

import com.pusher.android.notifications.PushNotificationRegistration;

public class PusherAndroid {
    public PusherAndroid(String apiKey, PusherAndroidOptions options) {
    }

    public PushNotificationRegistration nativePusher() {
        return new PushNotificationRegistration();
    }
}
