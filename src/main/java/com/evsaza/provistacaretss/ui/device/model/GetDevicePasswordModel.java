package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of GET_DEVICE_PASSWORD; data is the password itself.
 */
public class GetDevicePasswordModel {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
