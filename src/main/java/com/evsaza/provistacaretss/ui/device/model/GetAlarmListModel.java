package com.evsaza.provistacaretss.ui.device.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET_ALARM_LIST, one page. AlarmTime is "HHmm"; TimePeriod is a 7-character
 * Monday-first mask or a "yyMMdd" date. DataBean goes into an Intent extra.
 */
public class GetAlarmListModel {
    private int code;
    private String msg;
    private int totalCount;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String DeviceId) {
            this.DeviceId = DeviceId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAlarmTime() {
            return AlarmTime;
        }

        public void setAlarmTime(String AlarmTime) {
            this.AlarmTime = AlarmTime;
        }

        public String getTimePeriod() {
            return TimePeriod;
        }

        public void setTimePeriod(String TimePeriod) {
            this.TimePeriod = TimePeriod;
        }

        public boolean isIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(boolean IsOpen) {
            this.IsOpen = IsOpen;
        }
    }
}
