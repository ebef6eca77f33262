/*
 * Plain holder for a position fix: coordinates, provider name and time.
 */
package com.purplebrain.adbuddiz.sdk.request.info;

final public class Location {

    public double latitude;
    public double longitude;
    public String provider;
    public long time;
}
