package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of GET_LOLLIPOP. Name is empty while none is set; Value is "0".."10".
 */
public class GetRewardNameModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String Name;
        private String Value;

        public String getName() {
            return Name;
        }

        public String getValue() {
            return Value;
        }
    }
}
