/*
 * The two device orientations that an ad's format is checked against.
 */
package com.purplebrain.adbuddiz.sdk.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
