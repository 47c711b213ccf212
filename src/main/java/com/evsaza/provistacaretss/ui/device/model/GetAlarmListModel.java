package com.evsaza.provistacaretss.ui.device.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET_ALARM_LIST, one page. AlarmTime is "HHmm"; TimePeriod is a 7-character
 * Monday-first mask or a "yyMMdd" date. DataBean goes into an Intent extra.
 */
public class GetAlarmListModel {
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

    public static class DataBean implements Serializable {
        private String Id;
        private String DeviceId;
        private String Name;
        private String AlarmTime;
        private String TimePeriod;
        private boolean IsOpen;

        public String getId() {
            return Id;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public String getName() {
            return Name;
        }

        public String getAlarmTime() {
            return AlarmTime;
        }

        public String getTimePeriod() {
            return TimePeriod;
        }

        public boolean isIsOpen() {
            return IsOpen;
        }
    }
}
