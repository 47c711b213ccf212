package com.evsaza.provistacaretss.ui.home.model;

/**
 * 导出健康数据: success is code 200, data.path is the Excel file's URL.
 */
public class HealthExcelModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
