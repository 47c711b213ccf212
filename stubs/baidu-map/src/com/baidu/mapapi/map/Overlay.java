// Stand-in for the Baidu map SDK's Overlay: a shape on the map, keeping the options it was added with.
package com.baidu.mapapi.map;

public class Overlay {

    final BaiduMap map;
    private final OverlayOptions options;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.getOverlays().remove(this);
    }

    /** For tests: the options this overlay was added with. */
    public OverlayOptions getOptions() {
        return options;
    }
}
