package com.evsaza.provistacaretss.ui.device.model;

import java.util.List;

/**
 * Reply of GET_TRAVEL_OF_MONTH; data holds the "yyyy-MM-dd" days that have trips.
 */
public class TravelOfMonthModel {
    private int code;
    private String msg;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
