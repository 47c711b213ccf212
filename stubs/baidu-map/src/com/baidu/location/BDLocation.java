// Stand-in for the Baidu location SDK's BDLocation: a position fix.
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;

    /** A fix that starts as a copy of another. */
    public BDLocation(BDLocation other) {
        if (other != null) {
            latitude = other.latitude;
            longitude = other.longitude;
        }
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
