package com.evsaza.provistacaretss.ui.home.model;

/**
 * 同意/拒绝用户绑定.
 */
public class IsAgreeUserBindingModel {

    /**
     * Holds only the response code of the binding answer.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
