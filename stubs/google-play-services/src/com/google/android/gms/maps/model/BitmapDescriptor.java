// Stand-in for Google Play services' BitmapDescriptor: a marker image, kept as its resource id (0 for a bitmap).
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** For tests: the drawable id, or 0 when made from a bitmap. */
    public int getResourceId() {
        return resourceId;
    }
}
