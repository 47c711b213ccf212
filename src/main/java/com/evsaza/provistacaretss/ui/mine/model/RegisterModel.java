/*
 * Server reply to a registration request: a status code and its message, exposed only through
 * getters.
 */
package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 注册.
 */
public class RegisterModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
