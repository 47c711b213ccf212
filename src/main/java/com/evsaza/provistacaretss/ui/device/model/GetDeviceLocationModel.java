/*
 * Holds a device location response: a numeric code, a text message and one DataBean with the
 * position fix. The DataBean stores three separate latitude and longitude pairs, plus address,
 * city, speed, radius, location type and two GPS time strings. These are all plain fields behind
 * getters and setters, which neither convert between the pairs nor validate values.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class GetDeviceLocationModel {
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

    public static class DataBean {
        private String Address;
        /**
         * Each of the pairs Lat/Lng, GLat/GLng and BLat/BLng is set on its own, and nothing here
         * keeps them in step. A caller reading one pair gets only what was stored for that pair.
         */
        private double BLat;
        private double BLng;
        private String City;
        private double GLat;
        private double GLng;
        /**
         * GpsTime and PreGpsTime are kept as raw strings; comparing or ordering them needs parsing
         * outside this class.
         */
        private String GpsTime;
        /**
         * Being doubles, an unset pair reads as 0.0, 0.0, which is also a real coordinate. A zero
         * pair therefore cannot be told apart from a missing one by value alone.
         */
        private double Lat;
        private double Lng;
        private String LocationId;
        /**
         * LocationType and Radius are ints that read 0 when absent; the meaning of each
         * LocationType value is not defined here.
         */
        private int LocationType;
        private String PreGpsTime;
        private int Radius;
        private double Speed;
        private String WiFiAddress;

        public String getLocationId() {
            return LocationId;
        }

        public void setLocationId(String locationId) {
            LocationId = locationId;
        }

        public String getGpsTime() {
            return GpsTime;
        }

        public void setGpsTime(String gpsTime) {
            GpsTime = gpsTime;
        }

        public String getPreGpsTime() {
            return PreGpsTime;
        }

        public void setPreGpsTime(String preGpsTime) {
            PreGpsTime = preGpsTime;
        }

        public int getLocationType() {
            return LocationType;
        }

        public void setLocationType(int locationType) {
            LocationType = locationType;
        }

        public int getRadius() {
            return Radius;
        }

        public void setRadius(int radius) {
            Radius = radius;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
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

        public void setAddress(String address) {
            Address = address;
        }

        public double getSpeed() {
            return Speed;
        }

        public void setSpeed(double speed) {
            Speed = speed;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getWiFiAddress() {
            return WiFiAddress;
        }

        public void setWiFiAddress(String wiFiAddress) {
            WiFiAddress = wiFiAddress;
        }
    }
}
