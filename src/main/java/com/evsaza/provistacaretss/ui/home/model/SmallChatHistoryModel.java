package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

/**
 * 微聊记录 (paged); TimePeriod is the voice length in seconds.
 */
public class SmallChatHistoryModel {

    private int code;
    private int totalCount;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String UserId;
        private String ShowName;
        private String ShowAvatar;
        private String DocUrl;
        private int TimePeriod;
        private String CreateTime;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getShowName() {
            return ShowName;
        }

        public void setShowName(String ShowName) {
            this.ShowName = ShowName;
        }

        public String getShowAvatar() {
            return ShowAvatar;
        }

        public void setShowAvatar(String ShowAvatar) {
            this.ShowAvatar = ShowAvatar;
        }

        public String getDocUrl() {
            return DocUrl;
        }

        public void setDocUrl(String DocUrl) {
            this.DocUrl = DocUrl;
        }

        public int getTimePeriod() {
            return TimePeriod;
        }

        public void setTimePeriod(int TimePeriod) {
            this.TimePeriod = TimePeriod;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
