/*
 * Plain holder for a user's login, area and session values, filled through setters and read back
 * through getters with no checks, copies or derived values.
 */
package com.evsaza.provistacaretss.Manager;

/**
 * Holds the "userInfo" values read by LoginManager.getUserInfo / getAreaInfo.
 */
public class LoginManagerModel {
    private String userName;
    private String password;
    private String areaName;
    private String areaCode;
    private String token;
    private String userId;
    private String userNickName;
    /**
     * Being an int, this reads as 0 when never set, while every String field reads as null;
     * nothing here keeps it in step with areaCode.
     */
    private int area;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }
}
