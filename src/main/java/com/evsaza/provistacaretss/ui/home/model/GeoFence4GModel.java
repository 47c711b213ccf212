/*
 * Holds one page of geofence records with a result code, untyped msg and paging counters. Each
 * record is a DataBean with title, content, a type code and name, radius, two data strings, state,
 * strategy, an inside flag and a creation time. Both the outer class and DataBean implement
 * Serializable, so a whole page, list included, can be written with Java serialization. No field
 * is validated or derived from another.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.io.Serializable;
import java.util.List;

public class GeoFence4GModel implements Serializable {

    private int code;
    /**
     * Typed Object, so it can hold null, a string or any other value; callers must check its type
     * before casting.
     */
    private Object msg;
    /**
     * Paging counters are stored as given; nothing checks that pageCount agrees with totalCount
     * and pageSize.
     */
    private int pageCount;
    private int totalCount;
    private int pageIndex;
    private int pageSize;
    /**
     * For the outer object to serialize, the List instance itself must be serializable too; the
     * DataBean elements are, but the list implementation is whatever the setter receives.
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
     * Must implement Serializable because the outer class holds a list of these; without it,
     * serializing a GeoFence4GModel with a non-empty list would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String Id;
        private String Address;
        private String DeviceId;
        private String Title;
        private String Content;
        private int GType;
        private String GTypeName;
        /**
         * Radius is an int with no unit stored here; it reads 0 when never set, as do GType, State
         * and Strategy.
         */
        private int Radius;
        private String BData;
        /**
         * BData and GData are kept as raw strings; this bean does not parse or check them, so
         * their content is whatever the source sent.
         */
        private String GData;
        private int State;
        private int Strategy;
        /**
         * IsIn reads false when never set, so a missing flag looks the same as an explicit false.
         */
        private boolean IsIn;
        private String CreateTime;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String DeviceId) {
            this.DeviceId = DeviceId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getGType() {
            return GType;
        }

        public void setGType(int GType) {
            this.GType = GType;
        }

        public String getGTypeName() {
            return GTypeName;
        }

        public void setGTypeName(String GTypeName) {
            this.GTypeName = GTypeName;
        }

        public int getRadius() {
            return Radius;
        }

        public void setRadius(int Radius) {
            this.Radius = Radius;
        }

        public String getBData() {
            return BData;
        }

        public void setBData(String BData) {
            this.BData = BData;
        }

        public String getGData() {
            return GData;
        }

        public void setGData(String GData) {
            this.GData = GData;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getStrategy() {
            return Strategy;
        }

        public void setStrategy(int Strategy) {
            this.Strategy = Strategy;
        }

        /**
         * The getter is named is plus the property name IsIn, giving isIsIn under the JavaBean
         * boolean naming rule.
         */
        public boolean isIsIn() {
            return IsIn;
        }

        public void setIsIn(boolean IsIn) {
            this.IsIn = IsIn;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
