/*
 * Stores a server host URL string under the SERVER key of the private "Info" preferences, the file
 * PushManager also uses, through one lazily created instance.
 */
package com.evsaza.provistacaretss.Manager;

import android.content.Context;
import android.content.SharedPreferences;

public class ServerAPIManager {
    private static ServerAPIManager instance;

    private ServerAPIManager(){

    }

    public static ServerAPIManager getInstance() {
        if (null == instance) {
            instance = new ServerAPIManager();
        }
        return instance;
    }

    /**
     * Returns a new ServerModel on each call, with an empty host when SERVER is missing.
     */
    public ServerModel getInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Info",Context.MODE_PRIVATE);
        ServerModel model = new ServerModel();
        model.setHostUrl(sharedPreferences.getString("SERVER",""));

        return model;
    }

    public void saveInfo(Context context, String hostUrl) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Info",Context.MODE_PRIVATE).edit();
        editor.putString("SERVER",hostUrl);
        editor.apply();
    }

    /**
     * clear() runs before the put when applied, so this keeps SERVER as empty but also removes
     * PushManager's DEVICE_ID and PUSH_TYPE from the shared file.
     */
    public void clearInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Info",Context.MODE_PRIVATE).edit();
        editor.putString("SERVER","");
        editor.clear();
        editor.apply();
    }

    public String getHostUrl(Context context) {
        String hostUrl = "";
        ServerModel model = getInfo(context);
        if (null != model) {
            hostUrl = model.getHostUrl();
        }
        return hostUrl;
    }
}
