package com.evsaza.provistacaretss.ui.home.model;

/**
 * 设置4G定时测量.
 */
public class Set4GTimerModel {

    /**
     * Holds only the response code of the settings request.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
