// Stand-in for the Baidu map SDK's OverlayOptions: the base of the marker, circle, polygon and line options.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
