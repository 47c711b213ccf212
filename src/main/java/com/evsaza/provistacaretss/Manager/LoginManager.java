/*
 * Stores the logged-in user's credentials, session token, IDs and a selected area in the private
 * SharedPreferences file "userInfo", through one lazily created instance that keeps no data
 * itself. saveUserInfo writes the identity keys together with apply(). getUserInfo reads them back
 * into a fresh LoginManagerModel, with an empty string for any missing key. The area int is
 * handled separately: saveArea, getAreaInfo, getArea and clearArea touch only the AREA key, whose
 * unset value is 12345. Every getter re-reads the file through one of the two model builders.
 */
package com.evsaza.provistacaretss.Manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (null == instance) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * 保存用户信息
     *
     * @param context
     * @param userName
     * @param password
     * @param token
     * @param userId
     */
    public void saveUserInfo(Context context, String userName, String areaName, String password, String areaCode, String token, String userId, String userNickName) {
        // Writes seven keys in one editor and one apply(), so they change together in memory. A
        // null argument removes its key, and that key then reads back as empty.
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putString("USER_NAME", userName);
        editor.putString("PASSWORD", password);
        editor.putString("AREA_NAME", areaName);
        editor.putString("AREA_CODE", areaCode);
        editor.putString("TOKEN", token);
        editor.putString("USERID", userId);
        editor.putString("USER_NICK_NAME", userNickName);
        editor.apply();
    }

    /**
     * 保存当前区域
     * @param context
     * @param area
     */
    public void saveArea(Context context, int area) {
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putInt("AREA", area);
        editor.apply();
    }

    /**
     * Fills only the area field, and the other fields keep Java defaults, so use getUserInfo for
     * the identity values.
     */
    public LoginManagerModel getAreaInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        LoginManagerModel model = new LoginManagerModel();

        // 12345 is returned when AREA was never saved. clearArea writes the same value back, so a
        // cleared area and a fresh install read alike.
        model.setArea(sharedPreferences.getInt("AREA", 12345));
        return model;
    }

    public LoginManagerModel getUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        LoginManagerModel model = new LoginManagerModel();

        model.setUserName(sharedPreferences.getString("USER_NAME", ""));
        model.setPassword(sharedPreferences.getString("PASSWORD", ""));
        model.setAreaName(sharedPreferences.getString("AREA_NAME", ""));
        model.setAreaCode(sharedPreferences.getString("AREA_CODE", ""));
        model.setToken(sharedPreferences.getString("TOKEN", ""));
        model.setUserId(sharedPreferences.getString("USERID", ""));
        model.setUserNickName(sharedPreferences.getString("USER_NICK_NAME", ""));
        return model;
    }

    /**
     * Requires both TOKEN and USERID to be non-empty; a saved user name or password alone is not
     * enough, and clearUserInfo makes this false.
     */
    public boolean hasUserInfo(Context context) {
        boolean isHas = false;
        LoginManagerModel model = getUserInfo(context);
        if (null != model
                && !TextUtils.isEmpty(model.getToken())
                && !TextUtils.isEmpty(model.getUserId())) {
            isHas = true;
        }
        return isHas;
    }

    /**
     * Blanks six keys but leaves USER_NICK_NAME and AREA in place, so getUserNickName and getArea
     * still return the old values after this call.
     */
    public void clearUserInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putString("USER_NAME", "");
        editor.putString("PASSWORD", "");
        editor.putString("AREA_NAME", "");
        editor.putString("AREA_CODE", "");
        editor.putString("TOKEN", "");
        editor.putString("USERID", "");
        editor.apply();
    }

    public void clearArea(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putInt("AREA", 12345);
        editor.apply();
    }

    /**
     * Like the other getters, this reads the whole set via getUserInfo, which always returns a new
     * model, and picks one field.
     */
    public String getToken(Context context) {
        String token = "";
        LoginManagerModel model = getUserInfo(context);
        if (null != model) {
            token = model.getToken();
        }
        return token;
    }

    public String getUserId(Context context) {
        String userId = "";
        LoginManagerModel model = getUserInfo(context);
        if (null != model) {
            userId = model.getUserId();
        }
        return userId;
    }

    public String getPhoneAreaCode(Context context) {
        String areaCode = "";
        LoginManagerModel model = getUserInfo(context);
        if (null != model) {
            areaCode = model.getAreaCode();
        }
        return areaCode;
    }

    public String getUserName(Context context) {
        String userName = "";
        LoginManagerModel model = getUserInfo(context);
        if (null != model) {
            userName = model.getUserName();
        }
        return userName;
    }

    /**
     * Reads through getAreaInfo instead of getUserInfo, since only that builder fills the area.
     */
    public int getArea(Context context) {
        int area = 12345;
        LoginManagerModel model = getAreaInfo(context);
        if (null != model) {
            area = model.getArea();
        }
        return area;
    }

    public String getUserNickName(Context context) {
        String userNickName = "";
        LoginManagerModel model = getUserInfo(context);
        if (null != model) {
            userNickName = model.getUserNickName();
        }
        return userNickName;
    }

    public String getPassword(Context context) {
        String password = "";
        LoginManagerModel model = getUserInfo(context);
        if (null != model) {
            password = model.getPassword();
        }
        return password;
    }
}
