// Stand-in for Pusher push notifications' InterestSubscriptionChangeListener.
package com.pusher.android.notifications.interests;

public interface InterestSubscriptionChangeListener {
    void onSubscriptionChangeSucceeded();

    void onSubscriptionChangeFailed(int statusCode, String response);
}
