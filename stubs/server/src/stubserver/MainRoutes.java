// Server stand-in: endpoints of the main screens (home tab, device tab, about the watch, SIM usage,
// voice chat, messages of one watch). Commands to the watch change it as the watch would.
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.offline;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.okList;
import static stubserver.StandInServer.page;
import static stubserver.StandInServer.reversed;

public class MainRoutes implements Routes {
    /** watch.extra keys: the four switches of the device tab, named as DeviceSetting's JSON keys. */
    public static final String FIRE_WALL = "FireWall";
    public static final String AUTO_LISTEN = "AutoListenState";
    public static final String SOS_SMS = "SMSState";
    public static final String VOICE_MENU = "MenuVoicePlay";
    /** watch.extra key: 1 while the server asks the app to prompt for a usual address. */
    public static final String USUAL_ADDRESS = "usualAddress2";
    /** watch.extra keys: voice chat messages and SIM balance/traffic answers, newest last. */
    public static final String CHAT = "chat";
    public static final String SIM_RECORDS = "simRecords";
    /** watch.extra key: the last power command, "1" shut down, "2" restart. */
    public static final String POWER = "power";

    /** A switch of the watch, false until set. */
    public static boolean isOn(Watch watch, String key) {
        return Boolean.TRUE.equals(watch.extra.get(key));
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Watch watch, String key) {
        return (List<Map<String, Object>>) watch.extra.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** The four switches: {token, deviceId, isOpen}; an offline watch can't take it. */
    private static void switchRoute(StandInServer server, String path, String key) {
        server.route(path, req -> {
            Watch watch = server.store().usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            watch.extra.put(key, Boolean.parseBoolean(req.str("isOpen")));
            return ok("Set successfully", null);
        });
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();

        switchRoute(server, APIs.SET_FIRE_WALL, FIRE_WALL);
        switchRoute(server, APIs.SET_AUTO_LISTEN, AUTO_LISTEN);
        switchRoute(server, APIs.SET_SOS_STATE, SOS_SMS);
        switchRoute(server, APIs.SET_VOICE_MENU, VOICE_MENU);

        // {token, deviceId, type "1" shut down | "2" restart}
        server.route(APIs.RESTART_OR_SHUT_DOWN, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            watch.extra.put(POWER, req.str("type"));
            if ("1".equals(req.str("type"))) {
                watch.online = false;
            }
            return ok("Sent successfully", null);
        });

        // {token, deviceId}: the watch goes back to its factory settings
        server.route(APIs.RESET, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            for (String key : new String[]{FIRE_WALL, AUTO_LISTEN, SOS_SMS, VOICE_MENU}) {
                watch.extra.remove(key);
            }
            return ok("Sent successfully", null);
        });

        // {token, deviceId}: the watch takes a fix now, a few metres from its last one, by GPS
        server.route(APIs.SEND_LOCATION_QUERY, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            Watch.Position last = watch.lastPosition();
            Watch.Position fix = new Watch.Position();
            // Now, or just after the last fix when the seed's "today" times are still ahead
            fix.at = last == null || Store.now().compareTo(last.at) > 0 ? Store.now()
                    : LocalDateTime.parse(last.at, Store.TIME).plusSeconds(1).format(Store.TIME);
            fix.time = fix.at.substring(11);
            fix.lat = last == null ? 0 : last.lat + 0.0003;
            fix.lng = last == null ? 0 : last.lng + 0.0003;
            fix.locationType = 2;
            fix.radius = 10;
            fix.address = last == null ? "" : last.address;
            watch.positions.add(fix);
            return ok("Sent successfully", null);
        });

        // {deviceId} (no token): the app has prompted for the usual address
        server.route(APIs.COMMON_ADDRESS_DETECTED, req -> {
            Watch watch = store.watches.get(req.str("deviceId"));
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            watch.extra.put(USUAL_ADDRESS, 0);
            return ok(null);
        });

        // {token, deviceId} -> the weather where the watch is (seed "weather" of the watch): {Temperature, Code}
        server.route(APIs.GET_WEATHER_INFORMATION, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            JsonObject weather = watch.seed.getAsJsonObject("weather");
            if (weather == null) {
                return ok(null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Temperature", weather.get("temperature").getAsString());
            data.put("Code", weather.get("code").getAsInt());
            return ok(data);
        });

        // multipart {deviceId, token} + the picture
        server.route(APIs.CHANGE_DEVICE_HEAD_IMAGE, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null || req.file() == null) {
                return fail(REFUSED, "No such device");
            }
            watch.imgUrl = server.saveFile(req.file().filename, req.file().bytes);
            return ok("Uploaded successfully", null);
        });

        // {token, deviceId, userId, loginName}: the account leaves the watch; when its admin
        // leaves, every user goes and the watch is free to bind again
        server.route(APIs.UNBIND_DEVICE, req -> {
            Watch watch = store.usersWatch(req);
            String userId = req.str("userId");
            if (watch == null || store.user(req) == null) {
                return fail(REFUSED, "No such device");
            }
            if (userId.equals(watch.adminId)) {
                watch.adminId = null;
                watch.userIds.clear();
            } else {
                watch.userIds.remove(userId);
            }
            return ok("Unbound successfully", null);
        });

        // {token, userId, deviceId, pageIndex (offset), pageSize} -> the account's messages of the
        // watch, newest first (MessagesState)
        server.route(APIs.GET_MESSAGE_BY_DEVICE_ID, req -> {
            Watch watch = store.usersWatch(req);
            String userId = req.str("userId");
            if (watch == null || store.user(req) == null) {
                return fail(REFUSED, "No such device");
            }
            List<MessagesState.Message> mine = new ArrayList<>();
            for (MessagesState.Message message : store.area(MessagesState.class).of(watch.imei)) {
                if (userId.equals(message.UserId)) {
                    mine.add(message);
                }
            }
            return okList(page(reversed(mine), req.integer("pageIndex", 0), req.integer("pageSize", 10)), mine.size());
        });

        // {token, deviceId, userId (the asking account), isAgree, messageId}: the admin answers a
        // binding request; agreeing binds the asking account to the watch as a follower
        server.route(APIs.IS_AGREE_USER_BINDING, req -> {
            Watch watch = store.usersWatch(req);
            MessagesState.Message request = null;
            if (watch != null) {
                for (MessagesState.Message message : store.area(MessagesState.class).of(watch.imei)) {
                    if (message.Id.equals(req.str("messageId")) && message.Type == MessagesState.BIND_REQUEST
                            && message.UserId.equals(store.byToken(req.str("token")).id)) {
                        request = message;
                    }
                }
            }
            if (request == null || request.AgreeState != 0 || !request.ExtData.equals(req.str("userId"))) {
                return fail(REFUSED, "No such request");
            }
            boolean agree = Boolean.parseBoolean(req.str("isAgree"));
            request.AgreeState = agree ? 1 : -1;
            if (agree && !watch.userIds.contains(request.ExtData)) {
                watch.userIds.add(request.ExtData);
                DeviceSettingsState.Contact contact = store.area(DeviceSettingsState.class).userContact(store, watch, request.ExtData);
                if (request.relationName != null) {
                    contact.RelationName = request.relationName;
                }
            }
            return ok("Done", null);
        });

        // {token, deviceId, type "1" balance | "2" traffic}: the watch texts its operator; the
        // operator's answer joins the list
        server.route(APIs.QUERY_BALANCE_TRAFFIC, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            JsonObject sim = watch.seed.getAsJsonObject("sim");
            String key = "1".equals(req.str("type")) ? "balance" : "traffic";
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("AddDate", Store.now());
            record.put("Content", sim == null || !sim.has(key) ? "" : sim.get(key).getAsString());
            list(watch, SIM_RECORDS).add(record);
            return ok("Sent successfully", null);
        });

        // {token, deviceId, pageIndex (offset), pageSize, type} -> newest first
        server.route(APIs.GET_BALANCE_TRAFFIC_LIST, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            List<Map<String, Object>> records = list(watch, SIM_RECORDS);
            return okList(page(reversed(records), req.integer("pageIndex", 0), req.integer("pageSize", 10)), records.size());
        });

        // {token, deviceId, userId, pageIndex (page), pageSize} -> newest first
        server.route(APIs.GET_CHAT_HISTORY, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            List<Map<String, Object>> chat = list(watch, CHAT);
            int size = req.integer("pageSize", 10);
            return okList(page(reversed(chat), req.integer("pageIndex", 0) * size, size), chat.size());
        });

        // UPLOAD_CHAT_FILE + deviceId, multipart {userId, token, duration} + the recording
        server.route(APIs.UPLOAD_CHAT_FILE, req -> {
            Watch watch = store.usersWatch(req, req.rest);
            Account account = store.byToken(req.str("token"));
            if (watch == null || req.file() == null) {
                return fail(REFUSED, "No such device");
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("UserId", account.id);
            message.put("ShowName", account.userName);
            message.put("ShowAvatar", account.imgUrl);
            message.put("DocUrl", server.saveFile(req.file().filename, req.file().bytes));
            message.put("TimePeriod", req.integer("duration", 0));
            message.put("CreateTime", Store.now());
            list(watch, CHAT).add(message);
            return ok("Sent successfully", null);
        });
    }
}
