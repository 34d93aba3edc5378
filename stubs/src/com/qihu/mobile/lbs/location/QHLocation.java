// Stand-in for 360's location SDK fix (com.qihu.mobile.lbs.location.QHLocation).
package com.qihu.mobile.lbs.location;

public class QHLocation {
    private final double latitude;
    private final double longitude;
    private final LocAddress address;

    public QHLocation(double latitude, double longitude, LocAddress address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public LocAddress getAddress() { return address; }
}
