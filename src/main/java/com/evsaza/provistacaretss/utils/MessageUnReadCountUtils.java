/*
 * Persists a list of device records as one JSON string under the key "list" in the private
 * "message" preferences file, and reads it back. save overwrites the whole stored list, and
 * getDeviceList parses it with a TypeToken so that Gson builds typed DataBean elements.
 */
package com.evsaza.provistacaretss.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;

import java.lang.reflect.Type;
import java.util.List;

public class MessageUnReadCountUtils {

    public static void save(Context context, List<GetAllDeviceInformationModel.DataBean> list){
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SharedPreferences sp = context.getSharedPreferences("message", Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sp.edit();
        editor.putString("list",json);
        editor.apply();
    }

    public static List<GetAllDeviceInformationModel.DataBean> getDeviceList(Context context){
        SharedPreferences sp = context.getSharedPreferences("message", Context.MODE_PRIVATE);
        String json = sp.getString("list", "");
        if (!TextUtils.isEmpty(json)){
            Type type = new TypeToken<List<GetAllDeviceInformationModel.DataBean>>() {}.getType();
            Gson gson = new Gson();
            List<GetAllDeviceInformationModel.DataBean> list = gson.fromJson(json, type);
            return list;
        }
        // Returns null, not an empty list, when nothing was saved or the stored string is empty,
        // so callers must check for null.
        return null;

    }
}
