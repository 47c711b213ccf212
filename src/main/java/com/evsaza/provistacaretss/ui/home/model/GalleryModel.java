/*
 * Wraps one int for a gallery item, set in the constructor and replaceable by the setter; nothing
 * validates it.
 */
package com.evsaza.provistacaretss.ui.home.model;

/**
 * <pre>
 * 描述：图库model
 * </pre>
 */
public class GalleryModel {

    private int drawables;

    public GalleryModel(int drawables) {
        this.drawables = drawables;
    }

    public int getDrawables() {
        return drawables;
    }

    public void setDrawables(int drawables) {
        this.drawables = drawables;
    }
}
