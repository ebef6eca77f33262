/*
 * Callback ConfigManager runs once a valid config is saved or present.
 */
package com.purplebrain.adbuddiz.sdk.ads;

public interface Listener {

    void onConfigSaved();

}
