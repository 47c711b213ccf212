// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, kept as a resource id or a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The image of a descriptor made from a view; null for one made from a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** For tests: the drawable id, or 0 when made from a view. */
    public int getResourceId() {
        return resourceId;
    }
}
