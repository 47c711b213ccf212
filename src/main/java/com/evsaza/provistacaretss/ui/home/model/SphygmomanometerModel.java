/*
 * The blood-pressure response: a code and readings, each with two pressure values, a pulse and a
 * time string. SphygmomanometerActivity reads all four fields of every reading.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

/**
 * 血压计数据, newest first.
 */
public class SphygmomanometerModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The upper-case SBP and DBP follow the answer's keys, while heartrate and time are lower
         * case; each field must match its key exactly.
         */
        private int SBP;
        private int DBP;
        private int heartrate;
        // when it was measured, yyyy-MM-dd HH:mm:ss
        private String time;

        public int getSBP() {
            return SBP;
        }

        public int getDBP() {
            return DBP;
        }

        public int getHeartrate() {
            return heartrate;
        }

        public String getTime() {
            return time;
        }
    }
}
