/*
 * Asks the package manager whether this app's own package holds the permission; any result other
 * than granted gives false.
 */
package com.purplebrain.adbuddiz.sdk.util.android;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtil {

    /**
     * True when the app holds the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }
}
