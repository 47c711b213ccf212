/*
 * Plain data holder that BindDeviceManager.getDeviceInfo fills from the "deviceInfo" preferences
 * and returns to callers. It neither checks nor saves values, so changing a field here does not
 * persist it.
 */
package com.evsaza.provistacaretss.Manager;

public class DeviceInformationModel {
    private String deviceId;
    private String simPhone;
    private String deviceName;
    private String relationName;
    /**
     * Read from USER_TYPE, 0 when never saved.
     */
    private int userType;
    private String nickName;
    /**
     * Filled from the POSITION key that saveChooseDevice writes.
     */
    private int deviceType;                 //设备类型
    /**
     * These four flags default to false when their keys are missing, so a setting that was never
     * saved reads as off.
     */
    private boolean isFireWall;            //防火墙是否开启
    private boolean isAutoListen;          //自动接听是否开启
    private boolean isSOSMessage;          //短消息（false : 关闭  true : 开启）
    private boolean isVoiceMenu;           //语音提示是否开启（false : 关闭  true : 开启）
    private String wifiData;               //WiFi设置界面数据
    private String refreshTime;            //设备刷新时间
    /**
     * Read from LANGUAGE, with 0 when unset.
     */
    private int APPLanguage;               //当前APP语言
    /**
     * BindDeviceManager defaults this to "GoogleMap" when unset, while the other strings default
     * to empty.
     */
    private String mapType;                //当前显示的地图类型

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public int getAPPLanguage() {
        return APPLanguage;
    }

    public void setAPPLanguage(int APPLanguage) {
        this.APPLanguage = APPLanguage;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getWifiData() {
        return wifiData;
    }

    public void setWifiData(String wifiData) {
        this.wifiData = wifiData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSimPhone() {
        return simPhone;
    }

    public void setSimPhone(String simPhone) {
        this.simPhone = simPhone;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Boolean getters use the is-prefix and setters drop it, e.g. setFireWall(true) makes
     * isFireWall() return true.
     */
    public boolean isFireWall() {
        return isFireWall;
    }

    public void setFireWall(boolean fireWall) {
        isFireWall = fireWall;
    }

    public boolean isAutoListen() {
        return isAutoListen;
    }

    public void setAutoListen(boolean autoListen) {
        isAutoListen = autoListen;
    }

    public boolean isSOSMessage() {
        return isSOSMessage;
    }

    public void setSOSMessage(boolean SOSMessage) {
        isSOSMessage = SOSMessage;
    }

    public boolean isVoiceMenu() {
        return isVoiceMenu;
    }

    public void setVoiceMenu(boolean voiceMenu) {
        isVoiceMenu = voiceMenu;
    }
}
