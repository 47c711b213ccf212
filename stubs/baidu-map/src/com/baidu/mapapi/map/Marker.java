// Stand-in for the Baidu map SDK's Marker: keeps its position and icon (rotation is not drawn).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private LatLng position;
    private BitmapDescriptor icon;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map, options);
        position = options.position;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setRotate(float rotate) {
    }

    /** Moves the marker to the end of the drawing order, above the others. */
    public void setToTop() {
        if (map.getOverlays().remove(this)) {
            map.getOverlays().add(this);
        }
    }

    /** For tests. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
