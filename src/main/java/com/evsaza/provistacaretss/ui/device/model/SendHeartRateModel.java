package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply to a command sent to the watch: code and msg only.
 */
public class SendHeartRateModel {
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
