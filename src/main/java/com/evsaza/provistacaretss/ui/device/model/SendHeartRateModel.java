package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply to a command sent to the watch; only the code is read.
 */
public class SendHeartRateModel {
    private int code;

    public int getCode() {
        return code;
    }
}
