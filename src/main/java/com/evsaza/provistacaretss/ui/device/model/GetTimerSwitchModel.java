package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of GET_TIMEER_SWITCH; data is null while no switch time is set.
 */
public class GetTimerSwitchModel {
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean IsOpen;
        private String OpenTime;
        private String CloTime;

        public boolean isIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(boolean IsOpen) {
            this.IsOpen = IsOpen;
        }

        public String getOpenTime() {
            return OpenTime;
        }

        public void setOpenTime(String OpenTime) {
            this.OpenTime = OpenTime;
        }

        public String getCloTime() {
            return CloTime;
        }

        public void setCloTime(String CloTime) {
            this.CloTime = CloTime;
        }
    }
}
