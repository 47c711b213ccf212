package com.evsaza.provistacaretss.ui.home.model;

/**
 * 常用地址检测 (the answer is only logged).
 */
public class CommonAddressModel {

    private int code;

    public int getCode() {
        return code;
    }
}
