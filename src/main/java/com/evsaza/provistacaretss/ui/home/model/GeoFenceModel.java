/*
 * Holds one page of geofences in a second record shape: each DataBean gives a point as three
 * coordinate pairs, plus an int radius, a name, a type, a map type, state, an inside flag, an
 * address and a creation time. The outer fields mirror GeoFence4GModel, but the two classes share
 * no supertype, so code handling both must read from the matching class. Both levels implement
 * Serializable, so a full page can be written with Java serialization. Nothing is validated or
 * converted.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.io.Serializable;
import java.util.List;

public class GeoFenceModel implements Serializable {

    private int code;
    /**
     * Typed Object, so callers must check its type before treating it as text.
     */
    private Object msg;
    /**
     * The paging counters are stored as given; nothing here derives pageCount from totalCount and
     * pageSize.
     */
    private int pageCount;
    private int totalCount;
    private int pageIndex;
    private int pageSize;
    /**
     * Null until set; for the outer object to serialize, the list implementation must be
     * serializable as well as its DataBean elements.
     */
    private List<DataBean> data;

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

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable because the outer class holds a list of these; serializing a page
     * with a non-empty list would otherwise throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String Id;
        private String DeviceId;
        /**
         * Type, MapType, Radius and State are ints that read 0 when never set, so a missing value
         * cannot be told apart from a sent 0.
         */
        private int Type;
        /**
         * The three coordinate pairs are stored side by side; unset doubles read 0.0, and the bean
         * never converts one pair into another.
         */
        private double Lat;
        private double Lng;
        private double BLat;
        private double BLng;
        private double GLat;
        private double GLng;
        private int Radius;
        private String Name;
        private String CreateTime;
        /**
         * IsIn reads false when never set; its getter follows the JavaBean rule of is plus the
         * property name, giving isIsIn.
         */
        private boolean IsIn;
        private int MapType;
        private int State;
        private String Address;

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

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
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

        public int getRadius() {
            return Radius;
        }

        public void setRadius(int Radius) {
            this.Radius = Radius;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public boolean isIsIn() {
            return IsIn;
        }

        public void setIsIn(boolean IsIn) {
            this.IsIn = IsIn;
        }

        public int getMapType() {
            return MapType;
        }

        public void setMapType(int MapType) {
            this.MapType = MapType;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        /**
         * Address is a reference field and stays null until set, so callers must null-check it
         * before display.
         */
        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }
    }
}
