/*
 * Receives the result of a permission request: onGranted, or onDenied with the permissions that
 * were refused.
 */
package com;

import android.content.Context;

import java.util.ArrayList;

public interface PermissionCallback {
    void onGranted();

    void onDenied(Context context, ArrayList<String> deniedPermissions);
}
