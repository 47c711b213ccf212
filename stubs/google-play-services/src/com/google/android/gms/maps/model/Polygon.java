// Stand-in for Google Play services' Polygon: a polygon on the map, from its options.
package com.google.android.gms.maps.model;

import java.util.List;

public class Polygon {

    private final PolygonOptions options;

    /** Made by GoogleMap.addPolygon. */
    public Polygon(PolygonOptions options) {
        this.options = options;
    }

    /** For tests. */
    public List<LatLng> getPoints() {
        return options.points;
    }
}
