/*
 * Server reply to an account transfer request: a status code and its message, read through getters
 * only.
 */
package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 转让账号权限.
 */
public class AccountTransferModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
