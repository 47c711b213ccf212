package com.evsaza.provistacaretss.ui.home.model;

/**
 * 开关2G定时测量.
 */
public class IsOpen2GTimerModel {

    /**
     * Holds only the response code of the switch request.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
