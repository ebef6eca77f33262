package com.purplebrain.adbuddiz.sdk.model;

/**
 * What the app asked of the SDK when a failure is notified.
 */
public final class AdAction {

    public enum Type {
        FETCH_VIDEO_AD
    }

    public final Type type;
    public final String placement;

    public AdAction(Type type, String placement) {
        this.type = type;
        this.placement = placement;
    }

    @Override
    public String toString() {
        // The placement is shown only when set, e.g. "FETCH_VIDEO_AD (menu)" or plain
        // "FETCH_VIDEO_AD".
        return type + (placement == null ? "" : " (" + placement + ")");
    }
}
