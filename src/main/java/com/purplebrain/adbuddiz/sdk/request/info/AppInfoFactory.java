/*
 * Builds a fresh AppInfo on each call from the context's package name and the version name and
 * code read through AppVersionHelper.
 */
package com.purplebrain.adbuddiz.sdk.request.info;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.util.device.AppVersionHelper;

public final class AppInfoFactory {

    public static AppInfo create(Context context) {
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = context.getPackageName();
        appInfo.versionName = AppVersionHelper.getVersionName(context);
        appInfo.versionCode = AppVersionHelper.getVersionCode(context);
        return appInfo;
    }

}
