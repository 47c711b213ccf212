/*
 * Server reply to a nickname change, carrying only a status code.
 */
package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 修改昵称.
 */
public class ChangeUserNickNameModel {

    private int code;

    public int getCode() {
        return code;
    }
}
