/*
 * Server reply to a verification code request: a status code and its message, with getters only.
 */
package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 获取验证码 (register, account transfer).
 */
public class GetVerificationCodeModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
