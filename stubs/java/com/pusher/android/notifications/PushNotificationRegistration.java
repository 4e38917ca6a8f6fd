// Stand-in for Pusher push notifications' registration: reports success on the main thread, sends nothing.
package com.pusher.android.notifications;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pusher.android.notifications.interests.InterestSubscriptionChangeListener;
import com.pusher.android.notifications.tokens.PushNotificationRegistrationListener;

public class PushNotificationRegistration {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void registerFCM(Context context, PushNotificationRegistrationListener listener)
            throws ManifestValidator.InvalidManifestException {
        // Always reports success on the main thread and never throws, whereas Pusher's registers
        // the device with FCM and can fail.
        main.post(listener::onSuccessfulRegistration);
    }

    public void subscribe(String interest, InterestSubscriptionChangeListener listener) {
        main.post(listener::onSubscriptionChangeSucceeded);
    }
}
