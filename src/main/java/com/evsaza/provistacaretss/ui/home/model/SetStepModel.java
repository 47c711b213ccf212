package com.evsaza.provistacaretss.ui.home.model;

/**
 * 设置目标步数.
 */
public class SetStepModel {

    /**
     * Holds only the response code of the goal request.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
