package com.evsaza.provistacaretss.ui.home.model;

/**
 * 绑定设备第一步: code 13 continue, 14 wait for the admin, -13 bound, -12 no such device.
 */
public class BindDeviceStep_1Model {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
