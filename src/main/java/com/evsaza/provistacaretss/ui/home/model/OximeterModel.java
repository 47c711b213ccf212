package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

/**
 * 血氧仪数据, newest first.
 */
public class OximeterModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int bloodoxygen;
        private int heartrate;
        // when it was measured, yyyy-MM-dd HH:mm:ss
        private String time;

        public int getBloodoxygen() {
            return bloodoxygen;
        }

        public void setBloodoxygen(int bloodoxygen) {
            this.bloodoxygen = bloodoxygen;
        }

        public int getHeartrate() {
            return heartrate;
        }

        public void setHeartrate(int heartrate) {
            this.heartrate = heartrate;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
