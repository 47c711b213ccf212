/*
 * The send-message response: a code plus a msg text from the server.
 */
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

    public String getMsg() {
        return msg;
    }
}
