/*
 * Fills an SdkInfo with the key that SdkKeys reads from the context and the version and type
 * strings from static getters.
 */
package com.purplebrain.adbuddiz.sdk.request.info;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.util.SdkKeys;

public final class SdkInfoFactory {

    public static SdkInfo create(Context context) {
        SdkInfo sdkInfo = new SdkInfo();
        sdkInfo.sdkKey = SdkKeys.getSdkKey(context);
        sdkInfo.sdkVersion = AdBuddiz.getVersion();
        sdkInfo.sdkType = AdBuddiz.getType();
        return sdkInfo;
    }

}
