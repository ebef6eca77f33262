/*
 * Reads the version name and code from the app's own PackageInfo, fetched anew with no flags on
 * each call. When the package cannot be read, the name is null and the code is 0, since an int
 * cannot be null.
 */
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version, from its package; null and 0 when the package cannot be read.
 */
public final class AppVersionHelper {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }
}
