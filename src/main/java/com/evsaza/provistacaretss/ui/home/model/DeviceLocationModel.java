/*
 * Carries one device-location response: a numeric code, a message string and a single DataBean
 * with the position details. The outer object and its nested bean are plain holders with no logic,
 * so every value comes back exactly as set. Nothing here checks code before data is read, and a
 * caller that reads getData() must handle null, since the field starts null until set.
 */
package com.evsaza.provistacaretss.ui.home.model;

public class DeviceLocationModel {

    private int code;
    private DataBean data;
    private String msg;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds three latitude/longitude pairs side by side (Lat/Lng, GLat/GLng, BLat/BLng); the class
     * never converts one into another, so a caller must pick the pair that matches the map it
     * draws on.
     */
    public static class DataBean {

        /**
         * The capitalized field names are kept as they stand; if these beans are filled by a
         * reflection-based mapper that matches field names to keys, renaming a field would leave
         * it unset.
         */
        private String LocationId;
        private String GpsTime;
        private String PreGpsTime;
        /**
         * LocationType and Radius are ints and read 0 when never set, so a response without them
         * cannot be told apart from one that sends 0.
         */
        private int LocationType;
        private int Radius;
        /**
         * Unset doubles read 0.0, which is itself a valid coordinate, so an empty bean would place
         * the device at 0,0 rather than fail.
         */
        private double Lat;
        private double Lng;
        private double GLat;
        private double GLng;
        private double BLat;
        private double BLng;
        private String Address;
        private double Speed;
        private String City;
        private String WiFiAddress;

        public String getLocationId() {
            return LocationId;
        }

        public void setLocationId(String LocationId) {
            this.LocationId = LocationId;
        }

        public String getGpsTime() {
            return GpsTime;
        }

        public void setGpsTime(String GpsTime) {
            this.GpsTime = GpsTime;
        }

        public String getPreGpsTime() {
            return PreGpsTime;
        }

        public void setPreGpsTime(String PreGpsTime) {
            this.PreGpsTime = PreGpsTime;
        }

        public int getLocationType() {
            return LocationType;
        }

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

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getWiFiAddress() {
            return WiFiAddress;
        }

        public void setWiFiAddress(String WiFiAddress) {
            this.WiFiAddress = WiFiAddress;
        }
    }
}
