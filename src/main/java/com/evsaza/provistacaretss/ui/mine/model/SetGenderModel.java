package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 设置性别. Also the base of SetCountryModel and several device models.
 */
public class SetGenderModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
