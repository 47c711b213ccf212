/*
 * Persists a device ID and an int push type in the private SharedPreferences file "Info", via one
 * lazily created instance. ServerAPIManager uses the same file name for its SERVER key, so both
 * classes share one store. getInfo rebuilds a PushModel from the two keys on each read, defaulting
 * to empty and 0.
 */
package com.evsaza.provistacaretss.Manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PushManager {
    private static PushManager instance;

    private PushManager(){

    }

    public static PushManager getInstance() {
        if (null == instance) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * 保存设备deviceId和pushType
     * @param context
     * @param deviceId
     * @param pushType
     */
    public void saveInfo(Context context, String deviceId, int pushType) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Info",Context.MODE_PRIVATE).edit();
        editor.putString("DEVICE_ID",deviceId);
        editor.putInt("PUSH_TYPE",pushType);
        editor.apply();
    }

    public void saveDeviceId(Context context ,String deviceId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Info",Context.MODE_PRIVATE).edit();
        editor.putString("DEVICE_ID",deviceId);
        editor.apply();
    }

    public void savePushType(Context context ,int pushType) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Info",Context.MODE_PRIVATE).edit();
        editor.putInt("PUSH_TYPE",pushType);
        editor.apply();
    }

    public PushModel getInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Info",Context.MODE_PRIVATE);
        PushModel model = new PushModel();
        model.setIsOnLineDeviceId(sharedPreferences.getString("DEVICE_ID",""));
        model.setIsOnlineType(sharedPreferences.getInt("PUSH_TYPE",0));
        return model;
    }

    public boolean hasDeviceInfo(Context context) {
        boolean isHas = false;

        PushModel model = getInfo(context);
        // True only for a non-empty DEVICE_ID; PUSH_TYPE is not checked.
        if (null != model && !TextUtils.isEmpty(model.getIsOnLineDeviceId())) {
            isHas = true;
        }
        return isHas;
    }

    /**
     * SharedPreferences performs clear() before the puts of the same editor whatever the call
     * order. This therefore leaves DEVICE_ID empty and PUSH_TYPE 0, and removes every other key in
     * "Info", including SERVER saved by ServerAPIManager.
     */
    public void clearInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Info",Context.MODE_PRIVATE).edit();
        editor.putString("DEVICE_ID","");
        editor.putInt("PUSH_TYPE",0);
        editor.clear();
        editor.apply();
    }

    /**
     * Removes all keys in "Info", so ServerAPIManager.getHostUrl also returns empty afterwards.
     */
    public void clearAllInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Info",Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    public String getDeviceId(Context context) {
        String deviceId = "";
        PushModel model = getInfo(context);
        if (null != model) {
            deviceId = model.getIsOnLineDeviceId();
        }

        return deviceId;
    }

    /**
     * Returns 0 both when 0 was saved and when PUSH_TYPE is missing.
     */
    public int getPushType(Context context) {
        int pushType = 0;
        PushModel model = getInfo(context);
        if (null != model) {
            pushType = model.getIsOnlineType();
        }
        return pushType;
    }
}
