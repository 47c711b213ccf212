// Stand-in for the Baidu map SDK's PolygonOptions: the corners of a polygon (fill and outline are not drawn, so not kept).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions extends OverlayOptions {

    private List<LatLng> points = new ArrayList<>();

    /** Keeps a copy, since callers go on changing their list. */
    public PolygonOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        return this;
    }

    /** For tests. */
    public List<LatLng> getPoints() {
        return points;
    }
}
