/*
 * Holds a class-mode response: an int code, a message typed as Object, and one DataBean. The
 * DataBean has a morning and an afternoon time window, an on/off flag and a repeat value.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class GetClassModeModel {
    private int code;
    private DataBean data;
    /**
     * Typed Object rather than String, unlike the location and setting models, so callers must
     * check or cast before using it as text.
     */
    private Object msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * All four window bounds and Repeat are strings stored as received. This class neither
         * parses them nor checks that a start precedes its end.
         */
        private String AfternoonEndTime;
        private String AfternoonStartTime;
        private String DeviceId;
        private String ForenoonEndTime;
        private String ForenoonStartTime;
        private String Id;
        /**
         * Defaults to false when never set; its accessor is named isIsOpen and its setter
         * setIsOpen.
         */
        private boolean IsOpen;
        private String Repeat;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String deviceId) {
            DeviceId = deviceId;
        }

        public boolean isIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(boolean isOpen) {
            IsOpen = isOpen;
        }

        public String getForenoonStartTime() {
            return ForenoonStartTime;
        }

        public void setForenoonStartTime(String forenoonStartTime) {
            ForenoonStartTime = forenoonStartTime;
        }

        public String getForenoonEndTime() {
            return ForenoonEndTime;
        }

        public void setForenoonEndTime(String forenoonEndTime) {
            ForenoonEndTime = forenoonEndTime;
        }

        public String getAfternoonStartTime() {
            return AfternoonStartTime;
        }

        public void setAfternoonStartTime(String afternoonStartTime) {
            AfternoonStartTime = afternoonStartTime;
        }

        public String getAfternoonEndTime() {
            return AfternoonEndTime;
        }

        public void setAfternoonEndTime(String afternoonEndTime) {
            AfternoonEndTime = afternoonEndTime;
        }

        public String getRepeat() {
            return Repeat;
        }

        public void setRepeat(String repeat) {
            Repeat = repeat;
        }
    }
}
