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

        private int SBP;
        private int DBP;
        private int heartrate;
        // when it was measured, yyyy-MM-dd HH:mm:ss
        private String time;

        public int getSBP() {
            return SBP;
        }

        public void setSBP(int SBP) {
            this.SBP = SBP;
        }

        public int getDBP() {
            return DBP;
        }

        public void setDBP(int DBP) {
            this.DBP = DBP;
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
