package com.evsaza.provistacaretss.ui.home.model;

/**
 * Baidu geocoder answer: the address of a tapped point.
 */
public class GetUserClickLocationModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }
    }
}
