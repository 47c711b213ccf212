package com.evsaza.provistacaretss.ui.home.model;

/**
 * 添加/编辑2G定时测量 (code only is read).
 */
public class Add2GTimerModel {

    private int code;

    public int getCode() {
        return code;
    }
}
