/*
 * Server reply to an update check: a status code plus a nested DataBean holding the latest version
 * text and the APK file path.
 */
package com.evsaza.provistacaretss.ui.mine.model;

/**
 * 检查更新: the latest version and the APK's address.
 */
public class CheckForUpdateModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Until the reply fills it, data stays null, so getData can return null.
     */
    public static class DataBean {

        private String versions;
        private String filePath;

        public String getVersions() {
            return versions;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
