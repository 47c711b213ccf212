/*
 * Holds one parsed page of SIM balance and traffic messages: code gives the result, totalCount a
 * count sent beside the page, and data the page's entries, each a date and the message content,
 * both kept as text.
 */
package com.evsaza.provistacaretss.ui.device.model;

import java.util.List;

/**
 * Reply of GET_BALANCE_TRAFFIC_LIST, one page of the SIM balance/traffic messages.
 */
public class GetBalanceAndTrafficListModel {
    private int code;
    private int totalCount;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Both fields stay as the server's strings; no date parsing happens here.
     */
    public static class DataBean {
        private String AddDate;
        private String Content;

        public String getAddDate() {
            return AddDate;
        }

        public String getContent() {
            return Content;
        }
    }
}
