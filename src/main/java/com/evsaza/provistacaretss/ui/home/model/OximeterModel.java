/*
 * The oximeter response: a code and readings that pair blood oxygen and heart rate with a time
 * string. Unlike most of the health models here, its field names are lower case to match this
 * answer's keys.
 */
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

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int bloodoxygen;
        private int heartrate;
        // when it was measured, yyyy-MM-dd HH:mm:ss
        private String time;

        public int getBloodoxygen() {
            return bloodoxygen;
        }

        public int getHeartrate() {
            return heartrate;
        }

        public String getTime() {
            return time;
        }
    }
}
