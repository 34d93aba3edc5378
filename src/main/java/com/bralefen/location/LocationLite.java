package com.bralefen.location;

/**
 * The last known position (0 while unknown), sent as lat/lon with every request.
 */
public class LocationLite {

    private static volatile double latitude;
    private static volatile double longitude;

    public static double getLatitude() {
        return latitude;
    }

    public static void setLatitude(double latitude) {
        LocationLite.latitude = latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static void setLongitude(double longitude) {
        LocationLite.longitude = longitude;
    }
}
