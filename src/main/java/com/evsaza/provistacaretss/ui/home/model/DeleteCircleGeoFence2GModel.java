package com.evsaza.provistacaretss.ui.home.model;

/**
 * 删除电子围栏 (used for 2G and 4G fences).
 */
public class DeleteCircleGeoFence2GModel {

    private int code;

    public int getCode() {
        return code;
    }
}
