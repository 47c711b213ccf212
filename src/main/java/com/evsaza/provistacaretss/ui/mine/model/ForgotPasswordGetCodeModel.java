package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 忘记密码: get the verification code; data carries the account's user id.
 */
public class ForgotPasswordGetCodeModel {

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

    public static class DataBean {

        private String UserId;

        public String getUserId() {
            return UserId;
        }
    }
}
