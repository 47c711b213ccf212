/*
 * Server reply to a password change: a status code and its message, exposed only through getters.
 */
package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 修改密码.
 */
public class ChangePasswordModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
