package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of which only the code is read; the base of the plain set/delete replies of the device screens.
 */
public class SetDeviceSceneModeModel {
    private int code;

    public int getCode() {
        return code;
    }
}
