package com.evsaza.provistacaretss.ui.device.model;

import java.util.List;

/**
 * Reply of GET_TRAVEL_OF_MONTH; data holds the "yyyy-MM-dd" days that have trips.
 */
public class TravelOfMonthModel {
    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
