/*
 * One day's track: a code and the fixes in time order. Each fix has two coordinate pairs, the fix
 * time, how it was located and an address. selected is written through setSelected to mark one
 * fix, and no getter in this class reads it back.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

/**
 * 历史轨迹 of one day, oldest first. GpsTime is "yyyy-MM-dd HH:mm:ss"; LocationType 0 LBS,
 * 1 WiFi, else GPS.
 */
public class TracksModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private double Lat;
        private double Lng;
        /**
         * BLat and BLng are a second coordinate pair beside Lat and Lng; a map must use whichever
         * pair matches its coordinate system.
         */
        private double BLat;
        private double BLng;
        private String GpsTime;
        private int LocationType;
        private String Address;
        private boolean selected;

        public double getLat() {
            return Lat;
        }

        public double getLng() {
            return Lng;
        }

        public double getBLat() {
            return BLat;
        }

        public double getBLng() {
            return BLng;
        }

        public String getGpsTime() {
            return GpsTime;
        }

        public int getLocationType() {
            return LocationType;
        }

        public String getAddress() {
            return Address;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
