/*
 * Parses each broadcast's extra JSON, then acts on it in order. It records the type for the
 * device, raises that device's unread count for device-message types, shows a notification for
 * chat types, and posts both events. A broadcast whose JSON cannot be parsed, or which lacks an
 * int type, is logged and dropped with nothing posted.
 */
package com.evsaza.provistacaretss.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.MessageUnReadCountUtils;
import com.evsaza.provistacaretss.utils.Notify;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Takes the push service's custom messages (JPushInterface.ACTION_MESSAGE_RECEIVED). Each carries in
 * JPushInterface.EXTRA_EXTRA the JSON {"type": push type, "deviceId": the watch's id}.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int type;
        String deviceId;
        try {
            // getInt throws JSONException when "type" is missing or not a number. optString
            // returns "" for a missing deviceId, which matches no device with a non-empty id.
            JSONObject extra = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            type = extra.getInt("type");
            deviceId = extra.optString("deviceId");
        } catch (JSONException e) {
            Log.e("JPushReceiver", "onReceive------>" + e.getMessage());
            return;
        }
        // The online labels read these (502 online, 503 offline for this watch).
        PushManager.getInstance().saveInfo(context, deviceId, type);
        if (isDeviceMessage(type)) {
            // The stored device list is updated in place and saved back whole, even when no device
            // matched. A null list skips the counting.
            List<GetAllDeviceInformationModel.DataBean> list = MessageUnReadCountUtils.getDeviceList(context);
            if (list != null) {
                for (GetAllDeviceInformationModel.DataBean device : list) {
                    if (deviceId.equals(device.getDeviceId())) {
                        device.setUnReadCount(device.getUnReadCount() + 1);
                    }
                }
                MessageUnReadCountUtils.save(context, list);
            }
        }
        // 701 personal chat, 702 group chat
        if (type == 701 || type == 702) {
            new Notify(context).setNotification(type);
        }
        // Both events are posted for every parsed push, whatever its type.
        EventBus.getDefault().post(new JPushDataEvent(type));
        EventBus.getDefault().post(new JPushUnReadMessageDataEvent(type));
    }

    /** The types DeviceMessageDetailsAdapter shows. */
    private static boolean isDeviceMessage(int type) {
        // The ranges are inclusive: 203 and 404 count, while 208, 405 and 501 do not.
        return type == 0 || type == 100 || type == 101 || (type >= 200 && type <= 207)
                || (type >= 400 && type <= 404) || (type >= 502 && type <= 505) || type == 600;
    }
}
