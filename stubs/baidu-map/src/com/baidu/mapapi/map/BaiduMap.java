// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, map status and map-click listener it is given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final List<Overlay> overlays = new ArrayList<>();
    // The status before any update: the point 0,0 at a middle zoom.
    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12f);
    private OnMapClickListener mapClickListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options instanceof MarkerOptions
                ? new Marker(this, (MarkerOptions) options) : new Overlay(this, options);
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = new MapStatus(update.target, update.zoom);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** The stand-in map draws no tiles, so the type changes nothing. */
    public void setMapType(int type) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    // No run taps a marker.
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
    }

    /** For tests: the overlays on the map, in drawing order (the last one on top). */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** For tests: a tap on the map at this point. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
