/*
 * Persists the bound device's details and per-device app settings in the private SharedPreferences
 * file "deviceInfo", through one lazily created instance that holds no data of its own. Each save
 * method opens an editor, writes one or a few keys and calls apply(). getDeviceInfo reads every
 * key back into a fresh DeviceInformationModel with fixed defaults. Each single-value getter goes
 * through getDeviceInfo, so it re-reads the whole file on every call. Callers pass a Context on
 * every call because none is kept.
 */
package com.evsaza.provistacaretss.Manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class BindDeviceManager {
    /**
     * Created on the first getInstance call and reused afterwards; it stores nothing, so all reads
     * and writes go straight to the preferences file.
     */
    private static BindDeviceManager instance;

    private BindDeviceManager(){

    }

    public static BindDeviceManager getInstance() {
        if (null == instance) {
            instance = new BindDeviceManager();
        }
        return instance;
    }

    /**
     * 保存设备信息
     * @param context
     * @param deviceId
     * @param simPhone
     * @param deviceName
     */
    public void saveDeviceInfo(Context context ,String deviceId, String simPhone,String deviceName) {
        // The three identity keys go into one editor and are applied together. NICK_NAME is not
        // touched here; saveNickName stores it separately. A null String removes its key, so that
        // key later reads back as the empty default.
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putString("DEVICE_ID",deviceId);
        editor.putString("SIM_PHONE",simPhone);
        editor.putString("DEVICE_NAME",deviceName);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after already sees the new values.
        editor.apply();
    }

    /**
     * Replaces only DEVICE_ID and leaves SIM_PHONE and DEVICE_NAME as they were; hasDeviceInfo
     * becomes true once a non-empty id is saved.
     */
    public void saveDeviceId(Context context ,String deviceId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putString("DEVICE_ID",deviceId);
        editor.apply();
    }
    /**
     * 保存当前用户类型
     * @param context
     * @param userType
     */
    public void saveUserType(Context context ,int userType) {
        // USER_TYPE reads back with 0 as its default, so a saved 0 and a never-saved value look
        // the same to getUserType.
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putInt("USER_TYPE",userType);
        editor.apply();
    }

    public void saveNickName(Context context ,String nickName) {
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putString("NICK_NAME",nickName);
        editor.apply();
    }

    /**
     * Stored under POSITION, which getDeviceInfo copies into the model's deviceType; e.g.
     * saveChooseDevice(ctx, 2) followed by getDeviceType(ctx) returns 2.
     */
    public void saveChooseDevice(Context context ,int position) {
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putInt("POSITION",position);
        editor.apply();
    }
    /**
     * 保存防火墙状态
     * @param context
     * @param fireWall
     */
    public void saveFireWallState(Context context ,boolean fireWall) {
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putBoolean("FIRE_WALL",fireWall);
        editor.apply();
    }
    /**
     * 保存自动接听状态
     * @param context
     * @param autoListen
     */
    public void saveAutoListenState(Context context ,boolean autoListen) {
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putBoolean("AUTO_LISTEN",autoListen);
        editor.apply();
    }
    /**
     * 保存短信状态
     * @param context
     * @param sosMessage
     */
    public void saveSOSMessageState(Context context ,boolean sosMessage) {
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putBoolean("SOS_MESSAGE",sosMessage);
        editor.apply();
    }
    /**
     * 保存语音提示状态
     * @param context
     * @param voiceMenu
     */
    public void saveVoiceMenuState(Context context ,boolean voiceMenu) {
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putBoolean("VOICE_MENU",voiceMenu);
        editor.apply();
    }
    /**
     * 保存WiFi设置界面数据
     * @param context
     * @param wifiData
     */
    public void saveWiFiData(Context context ,String wifiData) {
        // The WiFi data is kept as one string exactly as given; nothing here parses or checks it.
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putString("WIFI_DATA",wifiData);
        editor.apply();
    }
    /**
     * 保存刷新时间
     * @param context
     * @param refreshTime
     */
    public void saveRefreshTime(Context context ,String refreshTime) {
        // The refresh time is stored as the caller's string, not as a number, so formatting stays
        // with the caller.
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putString("REFRESH_TIME",refreshTime);
        editor.apply();
    }
    /**
     * 保存APP语言
     * @param context
     * @param language
     */
    public void saveAPPLanguage(Context context ,int language) {
        // LANGUAGE also defaults to 0 on read, so a saved 0 and a missing key give the same result
        // from getAPPLanguage.
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putInt("LANGUAGE",language);
        editor.apply();
    }

    public void saveMapType(Context context ,String mapType) {
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putString("MAP_TYPE",mapType);
        editor.apply();
    }

    /**
     * Builds a new model on each call, so the result is never null and later saves do not alter a
     * model already returned. Missing keys fall back to empty strings, 0 for ints, false for flags
     * and "GoogleMap" for the map type.
     */
    public DeviceInformationModel getDeviceInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE);
        DeviceInformationModel model = new DeviceInformationModel();

        model.setDeviceId(sharedPreferences.getString("DEVICE_ID",""));
        model.setSimPhone(sharedPreferences.getString("SIM_PHONE",""));
        model.setDeviceName(sharedPreferences.getString("DEVICE_NAME",""));
        model.setNickName(sharedPreferences.getString("NICK_NAME",""));
        model.setUserType(sharedPreferences.getInt("USER_TYPE",0));
        // POSITION, written by saveChooseDevice, is the only source of deviceType.
        model.setDeviceType(sharedPreferences.getInt("POSITION",0));

        model.setFireWall(sharedPreferences.getBoolean("FIRE_WALL",false));
        model.setAutoListen(sharedPreferences.getBoolean("AUTO_LISTEN",false));
        model.setSOSMessage(sharedPreferences.getBoolean("SOS_MESSAGE",false));
        model.setVoiceMenu(sharedPreferences.getBoolean("VOICE_MENU",false));
        model.setVoiceMenu(sharedPreferences.getBoolean("VOICE_MENU",false));
        model.setWifiData(sharedPreferences.getString("WIFI_DATA",""));
        model.setRefreshTime(sharedPreferences.getString("REFRESH_TIME",""));

        model.setAPPLanguage(sharedPreferences.getInt("LANGUAGE", 0));

        // Unlike the other strings, the map type falls back to "GoogleMap" when it was never saved
        // or after the file is cleared.
        model.setMapType(sharedPreferences.getString("MAP_TYPE", "GoogleMap"));
        return model;
    }

    /**
     * True only when DEVICE_ID is non-empty; the other keys are not checked. It returns false
     * after clearDeviceInfo or clearDeviceAllInfo.
     */
    public boolean hasDeviceInfo(Context context) {
        boolean isHas = false;
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model && !TextUtils.isEmpty(model.getDeviceId())) {
            isHas = true;
        }
        return isHas;
    }

    /**
     * Blanks the four identity keys. USER_TYPE, POSITION, the four flags, WIFI_DATA, REFRESH_TIME,
     * LANGUAGE and MAP_TYPE keep their values.
     */
    public void clearDeviceInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.putString("DEVICE_ID","");
        editor.putString("SIM_PHONE","");
        editor.putString("DEVICE_NAME","");
        editor.putString("NICK_NAME","");
        editor.apply();
    }

    /**
     * Removes every key in "deviceInfo", so every getter afterwards returns its default value.
     */
    public void clearDeviceAllInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("deviceInfo",Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * The getters below each call getDeviceInfo and return one field. That model always exists, so
     * a missing key yields getDeviceInfo's default for it.
     */
    public String getDeviceId(Context context) {
        String deviceId = "";
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            deviceId = model.getDeviceId();
        }
        return deviceId;
    }

    public String getRefreshTime(Context context) {
        String refreshTime = "";
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            refreshTime = model.getRefreshTime();
        }
        return refreshTime;
    }

    public int getUserType(Context context) {
        int userType = 0;
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            userType = model.getUserType();
        }
        return userType;
    }

    /**
     * Returns the POSITION value saved by saveChooseDevice, or 0 if none was saved.
     */
    public int getDeviceType(Context context) {
        int deviceType = 0;
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            deviceType = model.getDeviceType();
        }
        return deviceType;
    }

    public String getSimPhone(Context context) {
        String simPhone = "";
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            simPhone = model.getSimPhone();
        }
        return simPhone;
    }

    public String getDeviceName(Context context) {
        String deviceName = "";
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            deviceName = model.getDeviceName();
        }
        return deviceName;
    }

    public String getNickName(Context context) {
        String nickName = "";
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            nickName = model.getNickName();
        }
        return nickName;
    }

    public boolean getFireWall(Context context) {
        boolean isFireWall = false;
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            isFireWall = model.isFireWall();
        }
        return isFireWall;
    }

    public boolean getAutoListen(Context context) {
        boolean isAutoListen = false;
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            isAutoListen = model.isAutoListen();
        }
        return isAutoListen;
    }

    public boolean getSOSMessage(Context context) {
        boolean isSOSMessage = false;
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            isSOSMessage = model.isSOSMessage();
        }
        return isSOSMessage;
    }

    public boolean getVoiceMenu(Context context) {
        boolean isVoiceMenu = false;
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            isVoiceMenu = model.isVoiceMenu();
        }
        return isVoiceMenu;
    }

    public String getWiFiData(Context context) {
        String wiFiData = "";
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            wiFiData = model.getWifiData();
        }
        return wiFiData;
    }

    public int getAPPLanguage(Context context) {
        int language = 0;
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            language = model.getAPPLanguage();
        }
        return language;

    }
    /**
     * Returns "GoogleMap" when MAP_TYPE was never saved, because getDeviceInfo supplies the same
     * default.
     */
    public String getMapType(Context context) {
        String mapType = "GoogleMap";
        DeviceInformationModel model = getDeviceInfo(context);
        if (null != model) {
            mapType = model.getMapType();
        }
        return mapType;

    }

}
