/*
 * Wraps the support library's runtime-permission check and request for any number of permission
 * names.
 */
package com.dorrotra.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /** True only when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // When no permissions are passed, the loop never runs and the answer is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // The user's answer arrives later in the activity's onRequestPermissionsResult, under the
        // same requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
