/*
 * The heart-rate history response: a code and a list of readings, each an integer value with its
 * measurement time as text.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

/**
 * 心率历史, newest first.
 */
public class HeartRateHistoryModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Value;
        // when it was measured, yyyy-MM-dd HH:mm:ss
        private String Time;

        public int getValue() {
            return Value;
        }

        public String getTime() {
            return Time;
        }
    }
}
