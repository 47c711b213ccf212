/*
 * Server reply to a login: a status code, its message, and a nested DataBean with the session
 * token, user id and user name.
 */
package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 登录
 */
public class LoginModel {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Until the reply fills data, getData returns null, so a failed login may have no DataBean to
     * read a token from.
     */
    public static class DataBean {

        private String Token;
        private String UserId;
        private String UserName;

        public String getToken() {
            return Token;
        }

        public String getUserId() {
            return UserId;
        }

        public String getUserName() {
            return UserName;
        }
    }
}
