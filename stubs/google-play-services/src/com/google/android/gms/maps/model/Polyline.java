// Stand-in for Google Play services' Polyline: a line on the map, from its options.
package com.google.android.gms.maps.model;

import java.util.List;

public class Polyline {

    private final PolylineOptions options;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    /** For tests. */
    public List<LatLng> getPoints() {
        return options.points;
    }
}
