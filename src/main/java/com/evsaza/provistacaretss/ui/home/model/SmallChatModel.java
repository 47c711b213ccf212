package com.evsaza.provistacaretss.ui.home.model;

/**
 * 上传微聊语音.
 */
public class SmallChatModel {

    /**
     * Holds only the response code of the upload request.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
