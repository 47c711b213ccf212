/*
 * Server reply to a password reset: a status code and its message, read through getters only.
 */
package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 忘记密码: reset.
 */
public class ResetPasswordModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
