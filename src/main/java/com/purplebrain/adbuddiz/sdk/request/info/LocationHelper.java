/*
 * An empty final class with no fields or methods.
 */
package com.purplebrain.adbuddiz.sdk.request.info;

public final class LocationHelper {
}
