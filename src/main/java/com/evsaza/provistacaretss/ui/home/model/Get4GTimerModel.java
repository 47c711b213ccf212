/*
 * A response with a code and one DataBean of timer settings. All three settings are plain ints, so
 * a key missing from the answer reads as 0.
 */
package com.evsaza.provistacaretss.ui.home.model;

/**
 * 4G定时测量设置: Repeat 0 off, Interval in hours (1/3/6/12), Vibrate 0/1.
 */
public class Get4GTimerModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int Repeat;
        private int Interval;
        private int Vibrate;

        public int getRepeat() {
            return Repeat;
        }

        public int getInterval() {
            return Interval;
        }

        public int getVibrate() {
            return Vibrate;
        }
    }
}
