/*
 * Holds only the response code of the delete request.
 */
package com.evsaza.provistacaretss.ui.home.model;

/**
 * 删除2G定时测量.
 */
public class Delete2GTimerModel {

    private int code;

    public int getCode() {
        return code;
    }
}
