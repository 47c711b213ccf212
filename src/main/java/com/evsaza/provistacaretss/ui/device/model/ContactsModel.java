/*
 * Read-only holder of the contacts reply: a code and a list of DataBean entries. Each entry is one
 * contact, with its relation name, phone and phone code, role, SOS flag and order, and image URL.
 * Only getters exist, and getData returns null unless the list was filled.
 */
package com.evsaza.provistacaretss.ui.device.model;

import java.util.List;

/**
 * Reply of GET_ALL_CONTACTS: the watch's contacts. DeviceUserType is 1 super admin, 2 admin,
 * 3 follower, 4 general contact; AttentionUserId is empty for a contact without an account.
 */
public class ContactsModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String AttentionId;
        private String AttentionUserId;
        /**
         * One of the four role values listed above; the class passes any other value through
         * unchecked.
         */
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

        public String getAttentionUserId() {
            return AttentionUserId;
        }

        public int getDeviceUserType() {
            return DeviceUserType;
        }

        public String getPhone() {
            return Phone;
        }

        public String getPhoneCode() {
            return PhoneCode;
        }

        public String getRelationName() {
            return RelationName;
        }

        public boolean isIsSOS() {
            return IsSOS;
        }

        public int getSosOrder() {
            return SosOrder;
        }

        public String getImgUrl() {
            return ImgUrl;
        }
    }
}
