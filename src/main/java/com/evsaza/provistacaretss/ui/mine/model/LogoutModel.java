/*
 * Server reply to a logout request: a status code and its message, read through getters only.
 */
package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 退出登录.
 */
public class LogoutModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
