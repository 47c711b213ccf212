/*
 * Parsed reply that lists the networks the watch scanned: code gives the result, and data holds
 * one entry per network with its name and its signal.
 */
package com.evsaza.provistacaretss.ui.device.model;

import java.util.List;

/**
 * Reply of GET_DEVICE_SCAN_WIFI_LIST. Signal is a dBm number as text, e.g. "-60".
 */
public class GetDeviceScanModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String Name;
        /**
         * Kept as text. To compare strengths, parse it first; a more negative value is weaker, so
         * -80 is weaker than -60.
         */
        private String Signal;

        public String getName() {
            return Name;
        }

        public String getSignal() {
            return Signal;
        }
    }
}
