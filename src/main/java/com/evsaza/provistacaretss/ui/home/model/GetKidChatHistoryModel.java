/*
 * Holds one page of chat history as a plain data object: an int code and a message string wrap a
 * DataBean, which carries record and page counts plus a list of message rows. Every member is a
 * private field with a matching getter and setter and no checks, so unset ints read 0, the boolean
 * reads false and object fields read null.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

public class GetKidChatHistoryModel {

    /**
     * Stored as given; nothing in this class checks it, and it stays 0 until set.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so callers must check it before reading counts or rows.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The counts are stored apart from rows and never checked against rows.size(), so they can
         * disagree with the list.
         */
        private int record_count;
        private int page_count;
        /**
         * May be null if never set; a null list and an empty list are different states for
         * callers.
         */
        private List<RowsBean> rows;

        public int getRecord_count() {
            return record_count;
        }

        public void setRecord_count(int record_count) {
            this.record_count = record_count;
        }

        public int getPage_count() {
            return page_count;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One message entry. A field-based JSON mapper such as Gson matches keys by these field
         * names, not by the getters, so renaming a field changes which key fills it.
         */
        public static class RowsBean {

            private String Id;
            /**
             * Typed as Object, so it holds whatever value it is given and callers must check its
             * runtime type before use.
             */
            private Object ChatIndex;
            private String Speaker;
            private String SpeakerHeadImage;
            private String SpeakerName;
            private String Hearer;
            private String HearerName;
            private String HearerHeadImage;
            private String GroupId;
            /**
             * A raw int with no constants or range checks in this class.
             */
            private int MsgType;
            private String Data;
            private boolean IsRead;
            private String UserId;
            private int VoiceLength;
            private String VideoPicPath;
            private int CreateTime;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public Object getChatIndex() {
                return ChatIndex;
            }

            public void setChatIndex(Object chatIndex) {
                ChatIndex = chatIndex;
            }

            public String getSpeaker() {
                return Speaker;
            }

            public void setSpeaker(String speaker) {
                Speaker = speaker;
            }

            public String getSpeakerHeadImage() {
                return SpeakerHeadImage;
            }

            public void setSpeakerHeadImage(String speakerHeadImage) {
                SpeakerHeadImage = speakerHeadImage;
            }

            public String getSpeakerName() {
                return SpeakerName;
            }

            public void setSpeakerName(String speakerName) {
                SpeakerName = speakerName;
            }

            public String getHearer() {
                return Hearer;
            }

            public void setHearer(String hearer) {
                Hearer = hearer;
            }

            public String getHearerName() {
                return HearerName;
            }

            public void setHearerName(String hearerName) {
                HearerName = hearerName;
            }

            public String getHearerHeadImage() {
                return HearerHeadImage;
            }

            public void setHearerHeadImage(String hearerHeadImage) {
                HearerHeadImage = hearerHeadImage;
            }

            public String getGroupId() {
                return GroupId;
            }

            public void setGroupId(String groupId) {
                GroupId = groupId;
            }

            public int getMsgType() {
                return MsgType;
            }

            public void setMsgType(int msgType) {
                MsgType = msgType;
            }

            public String getData() {
                return Data;
            }

            public void setData(String data) {
                Data = data;
            }

            /**
             * The getter keeps the field's own capital, so JavaBeans introspection sees the
             * property as isRead.
             */
            public boolean isIsRead() {
                return IsRead;
            }

            public void setIsRead(boolean isRead) {
                IsRead = isRead;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String userId) {
                UserId = userId;
            }

            public int getVoiceLength() {
                return VoiceLength;
            }

            public void setVoiceLength(int voiceLength) {
                VoiceLength = voiceLength;
            }

            public String getVideoPicPath() {
                return VideoPicPath;
            }

            public void setVideoPicPath(String videoPicPath) {
                VideoPicPath = videoPicPath;
            }

            public int getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(int createTime) {
                CreateTime = createTime;
            }
        }
    }
}
