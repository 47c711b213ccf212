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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
