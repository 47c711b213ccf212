/*
 * Holds only the response code of the fence request.
 */
package com.evsaza.provistacaretss.ui.home.model;

/**
 * 添加/编辑2G电子围栏.
 */
public class AddCircleGeoFence2GModel {

    private int code;

    public int getCode() {
        return code;
    }
}
