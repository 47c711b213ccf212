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

        private double Lat;
        private double Lng;
        private double BLat;
        private double BLng;
        private String GpsTime;
        private int LocationType;
        private String Address;
        private boolean selected;

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double Lng) {
            this.Lng = Lng;
        }

        public double getBLat() {
            return BLat;
        }

        public void setBLat(double BLat) {
            this.BLat = BLat;
        }

        public double getBLng() {
            return BLng;
        }

        public void setBLng(double BLng) {
            this.BLng = BLng;
        }

        public String getGpsTime() {
            return GpsTime;
        }

        public void setGpsTime(String GpsTime) {
            this.GpsTime = GpsTime;
        }

        public int getLocationType() {
            return LocationType;
        }

        public void setLocationType(int LocationType) {
            this.LocationType = LocationType;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
