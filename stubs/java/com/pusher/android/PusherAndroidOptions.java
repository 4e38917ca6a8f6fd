// Stand-in for Pusher push notifications' PusherAndroidOptions.
package com.pusher.android;

public class PusherAndroidOptions {
    public PusherAndroidOptions setCluster(String cluster) {
        return this;
    }
}
