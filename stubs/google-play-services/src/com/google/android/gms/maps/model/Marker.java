// Stand-in for Google Play services' Marker: keeps its position and icon (z-index, flatness and rotation are not drawn).
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;

    /** Made by GoogleMap.addMarker; owner is the map's marker list. */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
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

    public void setZIndex(float zIndex) {
    }

    public void setFlat(boolean flat) {
    }

    public void setRotation(float rotation) {
    }

    public void remove() {
        owner.remove(this);
    }

    /** For tests. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
