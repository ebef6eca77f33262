/*
 * Holds the SDK's single configuration and the outcome of its last config request. fetchConfig
 * starts an UpdateConfTask with this object as ConfigListener: onResult records the HTTP status
 * and body, and onConfig parses and encrypts the config, writes it to disk and notifies the
 * Listener. checkReadiness turns this state into SdkException subclasses, and clearConfig wipes
 * it.
 */
package com.purplebrain.adbuddiz.sdk.ads;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.AdBuddizRewardedVideoError;
import com.purplebrain.adbuddiz.sdk.exception.ConnectionErrorException;
import com.purplebrain.adbuddiz.sdk.exception.InvalidConfigException;
import com.purplebrain.adbuddiz.sdk.exception.InvalidErrorNameException;
import com.purplebrain.adbuddiz.sdk.exception.MissingConfigException;
import com.purplebrain.adbuddiz.sdk.exception.MissingPermissionException;
import com.purplebrain.adbuddiz.sdk.exception.NoNetworkException;
import com.purplebrain.adbuddiz.sdk.exception.SdkException;
import com.purplebrain.adbuddiz.sdk.exception.UnknownErrorKeyException;
import com.purplebrain.adbuddiz.sdk.model.Config;
import com.purplebrain.adbuddiz.sdk.model.ConfigSerializer;
import com.purplebrain.adbuddiz.sdk.request.UpdateConfTask;
import com.purplebrain.adbuddiz.sdk.request.ConfigListener;
import com.purplebrain.adbuddiz.sdk.util.CryptoUtil;
import com.purplebrain.adbuddiz.sdk.util.ErrorUtil;
import com.purplebrain.adbuddiz.sdk.util.FileUtil;
import com.purplebrain.adbuddiz.sdk.util.NetworkUtil;
import com.purplebrain.adbuddiz.sdk.util.TimeUtil;
import com.purplebrain.adbuddiz.sdk.util.android.PermissionUtil;

import java.net.HttpURLConnection;

import org.json.JSONException;

public final class ConfigManager implements ConfigListener {

    private static ConfigManager instance;
    private Listener listener = null;
    private static Config config = null;
    /**
     * Last status from onResult: -1 reports a connection error, and 403 makes errorKey the source
     * of the SDK error.
     */
    private static Integer statusCode = null;
    private static String errorKey = null;
    /**
     * Start time of the last fetch, used to skip repeat fetches; null lets the next fetch run.
     */
    private Long lastFetchTime = null;

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null)
            instance = new ConfigManager();
        return instance;
    }

    /**
     * Parses into a throwaway Config, so if that throws a JSONException, onConfig stops before
     * saveConfig touches the shared config or the file.
     */
    private synchronized boolean parseConfig(final String json) throws JSONException {
        Config parsed = new Config();
        parsed.parse(json);
        return true;
    }

    /**
     * Merges json into the current config, or into a new one if none is loaded, then encrypts the
     * whole config and writes it to the file that clearConfig deletes.
     */
    private synchronized void saveConfig(final String json) throws JSONException {
        if (getConfig() == null)
            config = new Config();
        config.parse(json);
        String encrypted = CryptoUtil.encrypt(ConfigSerializer.toJson(config).toString());
        FileUtil.writeFile(AdBuddiz.getContext(),
                "ABZ_31_cfg.abz", encrypted);
        if (listener != null)
            listener.onConfigSaved();
    }

    private synchronized boolean isStale() {
        // Stale when no config exists, when its age exceeds ttl, or when its timestamp lies in the
        // future; for example timestamp 1000, ttl 500 and now 1600 give age 600 > 500.
        return getConfig() == null || System.currentTimeMillis() - getConfig().timestamp > getConfig().ttl || getConfig().timestamp > System.currentTimeMillis();
    }

    @Override
    public final synchronized void onResult(final int status, final String body) {
        statusCode = status;
        errorKey = body;
    }

    public final synchronized void setListener(Listener listener) {
        this.listener = listener;
        // Notifies at once if a valid config is already present, so a listener set after the save
        // still gets the callback.
        if (listener != null && getConfig() != null && !getConfig().isInvalid())
            listener.onConfigSaved();
    }

    public final synchronized boolean isAllowed(final String name) {
        return this.getConfig().allowed.contains(name);
    }

    public final synchronized Config getConfig() {
        if (ConfigManager.config == null)
            ConfigManager.config = Config.loadSaved();
        return ConfigManager.config;
    }

    @Override
    public final synchronized void onConfig(final String json) throws JSONException {
        this.parseConfig(json);
        this.saveConfig(json);
    }

    /**
     * Checks run in a fixed order and the first failure throws: permission, network, last request
     * status, then presence and validity of the config.
     */
    public final synchronized void checkReadiness() throws SdkException {
        if (!PermissionUtil.hasPermission(AdBuddiz.getContext(),
                "android.permission.INTERNET"))
            throw new MissingPermissionException();

        if (NetworkUtil.getActiveNetwork(AdBuddiz.getContext()) == null)
            throw new NoNetworkException();

        if (ConfigManager.statusCode != null && ConfigManager.statusCode == -1)
            throw new ConnectionErrorException();

        // A 403 answer carries an error key that maps to an SDK error
        if (ConfigManager.statusCode != null && ConfigManager.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            // The mapped name must exist in both error enums; otherwise valueOf throws
            // IllegalArgumentException, which becomes InvalidErrorNameException, while the
            // SdkException itself passes through the catch.
            final String error = ErrorUtil.getErrorName(ConfigManager.errorKey);
            if (error == null)
                throw new UnknownErrorKeyException();

            try {
                throw new SdkException(AdBuddizError.valueOf(error),
                        AdBuddizRewardedVideoError.valueOf(error));
            } catch (IllegalArgumentException e) {
                throw new InvalidErrorNameException();
            }
        }

        Config config = this.getConfig();
        if (config == null)
            throw new MissingConfigException();

        if (config.isInvalid())
            throw new InvalidConfigException();
    }

    public final synchronized void refreshIfStale() {
        if (this.isStale())
            fetchConfig();
    }

    public final synchronized void fetchConfig() {
        // No new fetch within 5 seconds of the last one
        if (this.lastFetchTime == null || !TimeUtil.isRecent(this.lastFetchTime, 5000)) {
            UpdateConfTask task = new UpdateConfTask();
            task.listener = this;
            task.execute();
            // Stamped when the task is launched: a call 3 seconds later is skipped, and one 6
            // seconds later fetches.
            this.lastFetchTime = System.currentTimeMillis();
        }
    }

    /**
     * Resets the fetch state too, so the next fetchConfig is never throttled.
     */
    public final synchronized void clearConfig() {
        // getConfig may load from disk here, so the file is deleted whenever a saved config can be
        // loaded.
        if (getConfig() != null) {
            AdBuddiz.getContext().deleteFile("ABZ_31_cfg.abz");
            config = null;
        }

        // Clearing these keeps checkReadiness from reporting errors of an earlier request.
        ConfigManager.errorKey = null;
        ConfigManager.statusCode = null;
        this.lastFetchTime = null;
    }

}
