// Stand-in for Pusher push notifications' ManifestValidator (only its exception is used).
package com.pusher.android.notifications;

public class ManifestValidator {
    public static class InvalidManifestException extends Exception {
    }
}
