/*
 * Holds one page of device messages: a result code, an untyped msg, four paging counters and a
 * list of DataBean entries. Each entry combines sender and device ids, an agreement state and
 * type, three coordinate pairs, a location type, a GPS time and a battery value. There is no
 * logic; values pass through exactly as set, and data stays null until a setter or mapper fills
 * it.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

public class DeviceMessageDetailsModel {

    private int code;
    /**
     * msg is typed Object, so it can hold null, a string or any other value the filler supplies;
     * callers must check its type before casting.
     */
    private Object msg;
    /**
     * The four counters are stored independently; nothing here derives pageCount from totalCount
     * and pageSize. An inconsistent response, such as totalCount 45 with pageSize 20 but pageCount
     * 1, is kept as is.
     */
    private int pageCount;
    private int totalCount;
    private int pageIndex;
    private int pageSize;
    /**
     * Null until set, so callers must tell a missing list apart from an empty page before
     * iterating.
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
     * One message entry; its three coordinate pairs are stored side by side and never converted
     * into one another here.
     */
    public static class DataBean {

        private String Id;
        private String UserId;
        private String AddDate;
        /**
         * ULoginName is untyped Object like msg, so it needs a type check before it is used as
         * text.
         */
        private Object ULoginName;
        private String DeviceId;
        private String ExtData;
        /**
         * AgreeState, Type, LocationType and Battery are ints that read 0 when never set, which is
         * indistinguishable from a sent 0.
         */
        private int AgreeState;
        private int Type;
        private double Lat;
        private double Lng;
        private double GLat;
        private double GLng;
        private double BLat;
        private double BLng;
        /**
         * MsgData and ExtData are kept as raw strings; this bean does not parse or check whatever
         * structure they carry.
         */
        private String MsgData;
        private int LocationType;
        private String GpsTime;
        private int Battery;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public Object getULoginName() {
            return ULoginName;
        }

        public void setULoginName(Object ULoginName) {
            this.ULoginName = ULoginName;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String DeviceId) {
            this.DeviceId = DeviceId;
        }

        public String getExtData() {
            return ExtData;
        }

        public void setExtData(String ExtData) {
            this.ExtData = ExtData;
        }

        public int getAgreeState() {
            return AgreeState;
        }

        public void setAgreeState(int AgreeState) {
            this.AgreeState = AgreeState;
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

        public String getMsgData() {
            return MsgData;
        }

        public void setMsgData(String MsgData) {
            this.MsgData = MsgData;
        }

        public int getLocationType() {
            return LocationType;
        }

        public void setLocationType(int LocationType) {
            this.LocationType = LocationType;
        }

        public String getGpsTime() {
            return GpsTime;
        }

        public void setGpsTime(String GpsTime) {
            this.GpsTime = GpsTime;
        }

        public int getBattery() {
            return Battery;
        }

        /**
         * The parameter is lowercase, so the bare assignment writes the field without needing
         * this.
         */
        public void setBattery(int battery) {
            Battery = battery;
        }
    }
}
