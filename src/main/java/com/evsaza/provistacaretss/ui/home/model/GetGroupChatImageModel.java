/*
 * A response with a code and a list of avatar entries. Each entry tells whether it belongs to the
 * device and gives its image URL.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

/**
 * 群聊成员头像.
 */
public class GetGroupChatImageModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private boolean IsDevice;
        private String ImgUrl;

        public boolean isIsDevice() {
            return IsDevice;
        }

        public String getImgUrl() {
            return ImgUrl;
        }
    }
}
