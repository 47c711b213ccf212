/*
 * A response with a code and the month's days as plain strings, one per day that has a track.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

/**
 * 有轨迹的日期 of a month, as "yyyy-MM-dd".
 */
public class GetTracksOfMonthModel {

    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
