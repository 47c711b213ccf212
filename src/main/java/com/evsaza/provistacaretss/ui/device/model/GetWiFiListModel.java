package com.evsaza.provistacaretss.ui.device.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET_WIFI_LIST: the saved Wi-Fi groups. DataBean goes into an Intent extra.
 */
public class GetWiFiListModel {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String Id;
        private String GroupName;
        private String AddDate;
        private String LocationId;
        private List<WIFIInforBean> WIFIInfor;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public String getLocationId() {
            return LocationId;
        }

        public void setLocationId(String LocationId) {
            this.LocationId = LocationId;
        }

        public List<WIFIInforBean> getWIFIInfor() {
            return WIFIInfor;
        }

        public void setWIFIInfor(List<WIFIInforBean> WIFIInfor) {
            this.WIFIInfor = WIFIInfor;
        }

        public static class WIFIInforBean implements Serializable {
            private String Name;
            private String Mac;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getMac() {
                return Mac;
            }

            public void setMac(String Mac) {
                this.Mac = Mac;
            }
        }
    }
}
