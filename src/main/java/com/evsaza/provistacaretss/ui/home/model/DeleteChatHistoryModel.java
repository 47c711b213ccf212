/*
 * Holds only the response code of the delete request.
 */
package com.evsaza.provistacaretss.ui.home.model;

/**
 * 删除聊天记录.
 */
public class DeleteChatHistoryModel {

    private int code;

    public int getCode() {
        return code;
    }
}
