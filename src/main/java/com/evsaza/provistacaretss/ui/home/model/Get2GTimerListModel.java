/*
 * A parsed list response: a code, the server's total count for paging, and one page of timer
 * entries. DataBean implements Serializable so that a whole entry can travel in an Intent, and its
 * fields are only read through getters.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 2G定时测量列表 (paged). A DataBean is passed to Edit2GTimerActivity as a Serializable
 * extra.
 */
public class Get2GTimerListModel {

    private int code;
    private int totalCount;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Field names match the response's capitalised keys; renaming a field stops it from being
     * filled.
     */
    public static class DataBean implements Serializable {

        private String Id;
        private String SetTime;
        private String TimePeriod;
        private boolean IsOpen;
        private boolean IsBelling;

        public String getId() {
            return Id;
        }

        public String getSetTime() {
            return SetTime;
        }

        public String getTimePeriod() {
            return TimePeriod;
        }

        public boolean isIsOpen() {
            return IsOpen;
        }

        public boolean isIsBelling() {
            return IsBelling;
        }
    }
}
