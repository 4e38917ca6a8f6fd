// Stand-in for Grant's PermissionsManager: asks the platform for missing permissions and reports the result.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    private final List<Set<String>> waiting = new ArrayList<>();
    private final List<PermissionsResultAction> actions = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                       PermissionsResultAction action) {
        Set<String> missing = new HashSet<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        waiting.add(missing);
        actions.add(action);
        activity.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public void notifyPermissionsChange(String[] permissions, int[] results) {
        for (int a = actions.size() - 1; a >= 0; a--) {
            Set<String> missing = waiting.get(a);
            String denied = null;
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (missing.contains(permissions[i])) {
                    if (results[i] == PackageManager.PERMISSION_GRANTED) {
                        missing.remove(permissions[i]);
                    } else if (denied == null) {
                        denied = permissions[i];
                    }
                }
            }
            if (denied != null || missing.isEmpty()) {
                PermissionsResultAction action = actions.remove(a);
                waiting.remove(a);
                if (denied != null) {
                    action.onDenied(denied);
                } else {
                    action.onGranted();
                }
            }
        }
    }
}
