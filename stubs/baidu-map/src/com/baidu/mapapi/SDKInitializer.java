// Stand-in for the Baidu map SDK's SDKInitializer: the stand-in map needs no setup and has one coordinate system.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
