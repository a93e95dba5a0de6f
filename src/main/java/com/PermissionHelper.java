/*
 * Keeps track of runtime permission requests in two static maps keyed by request code: one for the
 * callback and one for the permissions asked. requestPermissions drops the permissions already
 * held. It then either calls back at once or stores both entries under a new code before asking
 * the system. The result handler looks the code up, removes both entries and reports either
 * success or the denied list.
 */
package com;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Asks for runtime permissions. The callback hears onGranted at once when all are held, else
 * after the system's answer, which BaseActivity hands on to onRequestPermissionsResult.
 */
public final class PermissionHelper {
    /**
     * Both maps use the same request code and are always filled and cleared together.
     */
    public static final SparseArray<PermissionCallback> pending = new SparseArray<>();
    public static final SparseArray<String[]> requested = new SparseArray<>();
    /**
     * Goes up by one only when the system is actually asked, so each open request gets its own
     * code, starting at 100.
     */
    public static int nextRequestCode = 100;

    public static void requestPermissions(Activity activity, String[] permissions, String rationale,
                                          String deniedMessage, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already held, the callback runs at once and nothing is stored,
        // so no result is expected for it.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        int requestCode = nextRequestCode++;
        String[] asked = missing.toArray(new String[0]);
        pending.put(requestCode, callback);
        requested.put(requestCode, asked);
        activity.requestPermissions(asked, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        // Unknown codes, and codes already handled, are ignored, so a result delivered twice calls
        // back only once.
        if (callback == null) {
            return;
        }
        String[] asked = requested.get(requestCode);
        // Both entries are removed before the callback runs, so the same code can never be matched
        // again.
        pending.remove(requestCode);
        requested.remove(requestCode);
        ArrayList<String> denied = new ArrayList<>();
        // An empty answer means the request was cancelled: none of the asked ones is granted.
        if (permissions.length == 0) {
            Collections.addAll(denied, asked);
        }
        for (int i = 0; i < permissions.length; i++) {
            // A permission that has no matching grant result is counted as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            // onDenied gets only the refused permissions, and a request that was partly granted
            // also ends up here.
            callback.onDenied(activity, denied);
        }
    }
}
