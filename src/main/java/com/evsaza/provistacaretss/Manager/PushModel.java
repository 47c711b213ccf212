/*
 * Holds the device ID and push type that PushManager.getInfo reads from the "Info" preferences; it
 * does not persist anything itself.
 */
package com.evsaza.provistacaretss.Manager;

public class PushModel {
    private int isOnlineType;
    private String isOnLineDeviceId;

    public int getIsOnlineType() {
        return isOnlineType;
    }

    public void setIsOnlineType(int isOnlineType) {
        this.isOnlineType = isOnlineType;
    }

    public String getIsOnLineDeviceId() {
        return isOnLineDeviceId;
    }

    public void setIsOnLineDeviceId(String isOnLineDeviceId) {
        this.isOnLineDeviceId = isOnLineDeviceId;
    }
}
