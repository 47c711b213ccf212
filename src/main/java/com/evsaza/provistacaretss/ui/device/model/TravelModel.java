/*
 * Parsed reply of one day's trips: code gives the result, and data holds the trips. Each trip has
 * an id, a name, a reminder time, an all-day flag and a repeat code, and implements Serializable
 * so it can be passed whole in an Intent extra.
 */
package com.evsaza.provistacaretss.ui.device.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET_TRAVEL_OF_DAY. ReminderTime is "yyyy-MM-dd HH:mm:ss"; RepeatType 0 none, 1 daily,
 * 2 weekly, 3 monthly, 4 yearly. DataBean goes into an Intent extra.
 */
public class TravelModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String Id;
        private String Name;
        /**
         * Read it back with SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); a time part of 14:30:00 gives
         * hour 14 and minute 30.
         */
        private String ReminderTime;
        private boolean AllDay;
        /**
         * Stays 0, meaning no repeat, when the reply carries no value for it.
         */
        private int RepeatType;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getReminderTime() {
            return ReminderTime;
        }

        public boolean isAllDay() {
            return AllDay;
        }

        public int getRepeatType() {
            return RepeatType;
        }
    }
}
