/*
 * Parsed reply that holds the watch's on/off schedule: code gives the result, and data holds one
 * entry with a flag and the open and close times as text.
 */
package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of GET_TIMEER_SWITCH; data is null while no switch time is set.
 */
public class GetTimerSwitchModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A primitive, so it reads false when the reply has no value for it.
         */
        private boolean IsOpen;
        private String OpenTime;
        private String CloTime;

        public boolean isIsOpen() {
            return IsOpen;
        }

        public String getOpenTime() {
            return OpenTime;
        }

        public String getCloTime() {
            return CloTime;
        }
    }
}
