// Stand-in for Facebook SDK's FacebookSdk (nothing to initialise here).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
