package com.evsaza.provistacaretss.ui.home.model;

/**
 * 发送儿童手表聊天消息.
 */
public class SendKidChatMessageModel {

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
