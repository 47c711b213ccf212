/*
 * Stores a message count per device IMEI as a LitePal row; saving writes both fields as columns,
 * and messageNumber reads 0 until set.
 */
package com.evsaza.provistacaretss.ui.home.model;

import org.litepal.crud.LitePalSupport;

public class AllMessageModel extends LitePalSupport {
    private String deviceIMEI;
    private int messageNumber;

    public String getDeviceIMEI() {
        return deviceIMEI;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        this.deviceIMEI = deviceIMEI;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }
}
