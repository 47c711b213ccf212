package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply that carries only code and msg; the base of the plain set/delete replies of the device screens.
 */
public class SetDeviceSceneModeModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
