/*
 * Holds a nearby Wi-Fi scan response: a numeric code, a message typed as Object, and one DataBean
 * tying a device and location to a list of scanned networks. Each WIFIInforBean carries a network
 * name, MAC, signal value and a selection flag.
 */
package com.evsaza.provistacaretss.ui.device.model;

import java.util.List;

public class GetNearbyWiFiListModel {
    private int code;
    private DataBean data;
    private Object msg;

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

    public static class DataBean {
        private String AddDate;
        private String DeviceId;
        /**
         * GroupName and Id are typed Object, so callers check their type before using them as text
         * or numbers.
         */
        private Object GroupName;
        private Object Id;
        private String LocationId;
        /**
         * Null when never set, so callers check it before iterating.
         */
        private List<WIFIInforBean> WIFIInfor;

        public Object getId() {
            return Id;
        }

        public void setId(Object id) {
            Id = id;
        }

        public Object getGroupName() {
            return GroupName;
        }

        public void setGroupName(Object groupName) {
            GroupName = groupName;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String deviceId) {
            DeviceId = deviceId;
        }

        public String getLocationId() {
            return LocationId;
        }

        public void setLocationId(String locationId) {
            LocationId = locationId;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String addDate) {
            AddDate = addDate;
        }

        public List<WIFIInforBean> getWIFIInfor() {
            return WIFIInfor;
        }

        public void setWIFIInfor(List<WIFIInforBean> WIFIInfor) {
            this.WIFIInfor = WIFIInfor;
        }

        public static class WIFIInforBean {
            private String Mac;
            private String Name;
            /**
             * Signal is an int read as stored; its scale is not defined here, and it is 0 when
             * never set.
             */
            private int Signal;
            /**
             * Unlike the other fields it is lowercase and defaults to false, so every entry starts
             * unselected until setSelect marks it.
             */
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getName() {
                return Name;
            }

            /**
             * The parameter shadows the field, hence this.Name for the assignment.
             */
            public void setName(String Name) {
                this.Name = Name;
            }

            public String getMac() {
                return Mac;
            }

            public void setMac(String mac) {
                Mac = mac;
            }

            public int getSignal() {
                return Signal;
            }

            public void setSignal(int signal) {
                Signal = signal;
            }
        }
    }
}
