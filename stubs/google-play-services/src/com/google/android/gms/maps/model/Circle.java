// Stand-in for Google Play services' Circle: a circle on the map, from its options.
package com.google.android.gms.maps.model;

public class Circle {

    private final CircleOptions options;

    /** Made by GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
        this.options = options;
    }

    /** For tests. */
    public LatLng getCenter() {
        return options.center;
    }

    /** For tests. */
    public double getRadius() {
        return options.radius;
    }
}
