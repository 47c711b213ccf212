/*
 * Holds a code, a message and one location record with coordinate pairs, an address, a radius, a
 * speed and a time string. All fields are plain state behind getters and setters with no checks.
 * Numbers default to 0, while the message and data default to null. Unlike the device record, msg
 * is typed Object, so callers must check its runtime type before treating it as text.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class WiFiDetailModel {

    private int code;
    private Object msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mirrors the coordinate, radius, address and speed fields of the device location group, but
     * has no location id, previous time, city or WiFi address. The two types therefore cannot
     * stand in for each other.
     */
    public static class DataBean {

        private int LocationType;
        private String GpsTime;
        private int Radius;
        private double Lat;
        private double Lng;
        private double GLat;
        private double GLng;
        private double BLat;
        private double BLng;
        private String Address;
        private double Speed;

        public String getGpsTime() {
            return GpsTime;
        }

        public void setGpsTime(String gpsTime) {
            GpsTime = gpsTime;
        }

        public int getLocationType() {
            return LocationType;
        }

        /**
         * Setters name their parameters after the capitalized fields, so each one assigns through
         * this. Dropping it would leave the field unchanged.
         */
        public void setLocationType(int LocationType) {
            this.LocationType = LocationType;
        }

        public int getRadius() {
            return Radius;
        }

        public void setRadius(int Radius) {
            this.Radius = Radius;
        }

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

        public double getGLat() {
            return GLat;
        }

        public void setGLat(double GLat) {
            this.GLat = GLat;
        }

        public double getGLng() {
            return GLng;
        }

        public void setGLng(double GLng) {
            this.GLng = GLng;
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

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public double getSpeed() {
            return Speed;
        }

        public void setSpeed(double Speed) {
            this.Speed = Speed;
        }
    }
}
