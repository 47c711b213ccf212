package com.evsaza.provistacaretss.Manager;

/**
 * Holds the SERVER value read by ServerAPIManager.getInfo.
 */
public class ServerModel {
    private String hostUrl;

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }
}
