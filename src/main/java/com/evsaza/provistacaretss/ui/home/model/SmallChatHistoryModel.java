/*
 * A paged chat history: a code, the server's total count and one page of messages. Each message
 * carries the sender's id, display name and avatar, a document URL, a length and its creation time
 * as text. The total count against the page size tells a caller whether more pages remain.
 */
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

    public int getTotalCount() {
        return totalCount;
    }

    public List<DataBean> getData() {
        return data;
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

        public String getShowName() {
            return ShowName;
        }

        public String getShowAvatar() {
            return ShowAvatar;
        }

        public String getDocUrl() {
            return DocUrl;
        }

        public int getTimePeriod() {
            return TimePeriod;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }
}
