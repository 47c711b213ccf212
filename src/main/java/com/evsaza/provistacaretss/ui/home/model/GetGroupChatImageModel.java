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

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean IsDevice;
        private String ImgUrl;

        public boolean isIsDevice() {
            return IsDevice;
        }

        public void setIsDevice(boolean IsDevice) {
            this.IsDevice = IsDevice;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
