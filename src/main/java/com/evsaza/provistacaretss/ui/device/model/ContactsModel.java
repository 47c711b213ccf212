package com.evsaza.provistacaretss.ui.device.model;

import java.util.List;

/**
 * Reply of GET_ALL_CONTACTS: the watch's contacts. DeviceUserType is 1 super admin, 2 admin,
 * 3 follower, 4 general contact; AttentionUserId is empty for a contact without an account.
 */
public class ContactsModel {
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

    public static class DataBean {
        private String AttentionId;
        private String AttentionUserId;
        private int DeviceUserType;
        private String Phone;
        private String PhoneCode;
        private String RelationName;
        private boolean IsSOS;
        private int SosOrder;
        private String ImgUrl;

        public String getAttentionId() {
            return AttentionId;
        }

        public void setAttentionId(String AttentionId) {
            this.AttentionId = AttentionId;
        }

        public String getAttentionUserId() {
            return AttentionUserId;
        }

        public void setAttentionUserId(String AttentionUserId) {
            this.AttentionUserId = AttentionUserId;
        }

        public int getDeviceUserType() {
            return DeviceUserType;
        }

        public void setDeviceUserType(int DeviceUserType) {
            this.DeviceUserType = DeviceUserType;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getPhoneCode() {
            return PhoneCode;
        }

        public void setPhoneCode(String PhoneCode) {
            this.PhoneCode = PhoneCode;
        }

        public String getRelationName() {
            return RelationName;
        }

        public void setRelationName(String RelationName) {
            this.RelationName = RelationName;
        }

        public boolean isIsSOS() {
            return IsSOS;
        }

        public void setIsSOS(boolean IsSOS) {
            this.IsSOS = IsSOS;
        }

        public int getSosOrder() {
            return SosOrder;
        }

        public void setSosOrder(int SosOrder) {
            this.SosOrder = SosOrder;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
