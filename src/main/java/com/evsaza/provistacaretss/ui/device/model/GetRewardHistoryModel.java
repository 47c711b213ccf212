/*
 * Parsed reply of past rewards: code gives the result, and data holds the entries, each a name and
 * its date.
 */
package com.evsaza.provistacaretss.ui.device.model;

import java.util.List;

/**
 * Reply of GET_LOLLIPOP_HISTORY.
 */
public class GetRewardHistoryModel {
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
         * Kept as the server's text; no date format is applied here.
         */
        private String Date;

        public String getName() {
            return Name;
        }

        public String getDate() {
            return Date;
        }
    }
}
