package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 上传头像 (user, device and contact head images).
 */
public class UploadHeadImageModel {

    private int code;

    public int getCode() {
        return code;
    }
}
