/*
 * Parsed reply of the saved Wi-Fi groups. code gives the result, and data holds the groups, each
 * with an id, a name, a date, a location id and a nested list of networks given by name and MAC
 * address. Both levels implement Serializable, so a group and its networks can travel together in
 * an Intent extra.
 */
package com.evsaza.provistacaretss.ui.device.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET_WIFI_LIST: the saved Wi-Fi groups. DataBean goes into an Intent extra.
 */
public class GetWiFiListModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every type nested in here must stay Serializable as well. Otherwise putting a group into an
     * Intent fails at runtime with a NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String Id;
        private String GroupName;
        private String AddDate;
        private String LocationId;
        /**
         * Null when the reply carries no network list, so check it before iterating.
         */
        private List<WIFIInforBean> WIFIInfor;

        public String getId() {
            return Id;
        }

        public String getGroupName() {
            return GroupName;
        }

        public String getAddDate() {
            return AddDate;
        }

        public String getLocationId() {
            return LocationId;
        }

        public List<WIFIInforBean> getWIFIInfor() {
            return WIFIInfor;
        }

        public static class WIFIInforBean implements Serializable {
            private String Name;
            private String Mac;

            public String getName() {
                return Name;
            }

            public String getMac() {
                return Mac;
            }
        }
    }
}
