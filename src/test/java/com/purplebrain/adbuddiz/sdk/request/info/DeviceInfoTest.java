/*
 * Checks DeviceInfoFactory under the fr-rCA locale. Ids the test device lacks are left out of the
 * JSON entirely. The country code comes from the SIM when it has one; otherwise a GSM phone uses
 * its network country and a CDMA phone the locale's.
 */
package com.purplebrain.adbuddiz.sdk.request.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.purplebrain.adbuddiz.sdk.WithAdServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

@Config(qualifiers = "fr-rCA")
public class DeviceInfoTest extends WithAdServer {

    @Test
    public void leavesOutMissingIdsAndPicksTheCountryCode() throws Exception {
        startApp();
        Application app = RuntimeEnvironment.getApplication();
        JSONObject json = DeviceInfoFactory.create(app).toJson();
        // Each key must be absent, not present with an empty value, when the device has no such
        // id.
        for (String key : new String[] {"a", "ai", "im", "is", "mm", "ms"})
            assertFalse(key, json.has(key));

        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setSimCountryIso("");
        // The three-letter network code "dzx" still gives "DZ": its first two letters,
        // upper-cased.
        phone.setNetworkCountryIso("dzx");
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        assertEquals("DZ", DeviceInfoFactory.create(app).countryCode);
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        // For CDMA the network code is passed over, and the locale's country, CA from fr-rCA, is
        // used.
        assertEquals("CA", DeviceInfoFactory.create(app).countryCode);
        phone.setSimCountryIso("ma");
        assertEquals("MA", DeviceInfoFactory.create(app).countryCode);
        // Lets the ad loads started by startApp finish before teardown clears the SDK.
        awaitAds();
    }
}
