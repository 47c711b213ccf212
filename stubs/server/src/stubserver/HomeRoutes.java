// Server stand-in: the account's watches, one watch's state and position, and binding a watch (with its
// wearer's profile).
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.answer;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.ok;

/**
 * The stand-in keeps one position per fix, so the three coordinate pairs the app reads (Lat/Lng for
 * Google, GLat/GLng for Gaode, BLat/BLng for Baidu) are the same numbers.
 */
public class HomeRoutes implements Routes {
    /** BIND_DEVICE_STEP_1: bound as the watch's admin, go on with the wearer's profile. */
    public static final int BOUND = 13;
    /** BIND_DEVICE_STEP_1: the watch has an admin, who is asked (a type-100 message). */
    public static final int WAIT_FOR_ADMIN = 14;
    /** BIND_DEVICE_STEP_1: the account has this watch already. */
    public static final int ALREADY_BOUND = -13;
    /** BIND_DEVICE_STEP_1: no watch has this IMEI. */
    public static final int NO_SUCH_WATCH = -12;

    /**
     * The watch as GET_ALL_DEVICE and GET_SINGLE_DEVICE_ALL_INFORMATION answer it (their DataBean).
     * DeviceUserType is the account's role on it (0 when not bound).
     */
    public static Map<String, Object> device(Store store, Watch watch, Account account) {
        DeviceSettingsState settings = store.area(DeviceSettingsState.class);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Id", watch.imei);
        data.put("DeviceId", watch.imei);
        data.put("Admin", watch.adminId == null ? "" : watch.adminId);
        data.put("DeviceUserType", account != null && watch.userIds.contains(account.id)
                ? settings.userType(store, watch, account.id) : 0);
        data.put("ImgUrl", watch.imgUrl == null ? "" : watch.imgUrl);
        data.put("NickName", watch.nickName);
        data.put("DeviceType", watch.deviceType);
        data.put("SimPhone", watch.simPhone);
        data.put("DeviceSetting", settings.setting(store, watch));

        Map<String, Object> status = new LinkedHashMap<>();
        status.put("Battery", watch.battery);
        status.put("Signal", watch.signal);
        status.put("IsOnline", watch.online);
        Watch.Position last = watch.lastPosition();
        status.put("LastOnlineTime", watch.online || last == null ? Store.now() : last.at);
        data.put("DeviceStatus", status);

        data.put("DeviceLoacation", location(watch));

        Map<String, Object> project = new LinkedHashMap<>();
        project.put("VersionNo", watch.version);
        data.put("DeviceProject", project);
        return data;
    }

    /** The watch's last fix as DeviceLoacation and GET_DEVICE_LOCATION's data; null before any. */
    public static Map<String, Object> location(Watch watch) {
        Watch.Position last = watch.lastPosition();
        if (last == null) {
            return null;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("GpsTime", last.at);
        data.put("LocationType", last.locationType);
        data.put("Radius", last.radius);
        putLatLng(data, last.lat, last.lng);
        data.put("Address", last.address);
        return data;
    }

    /** Lat/Lng, GLat/GLng and BLat/BLng of one point. */
    public static void putLatLng(Map<String, Object> data, double lat, double lng) {
        data.put("Lat", lat);
        data.put("Lng", lng);
        data.put("GLat", lat);
        data.put("GLng", lng);
        data.put("BLat", lat);
        data.put("BLng", lng);
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();

        // {token, userId} -> data [device], the account's watches
        server.route(APIs.GET_ALL_DEVICE, req -> {
            Account account = store.user(req);
            if (account == null) {
                return fail(REFUSED, "Please log in again");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Watch watch : store.watches.values()) {
                if (watch.userIds.contains(account.id)) {
                    data.add(device(store, watch, account));
                }
            }
            return ok(data);
        });

        // {token, deviceId} -> data device, or null when no watch has this IMEI (any watch may be asked
        // about, so that the add screen learns whether it exists and has an admin)
        server.route(APIs.GET_SINGLE_DEVICE_ALL_INFORMATION, req -> {
            Account account = store.byToken(req.str("token"));
            if (account == null) {
                return fail(REFUSED, "Please log in again");
            }
            Watch watch = store.watches.get(String.valueOf(req.str("deviceId")));
            return ok(watch == null ? null : device(store, watch, account));
        });

        // {token, deviceId, userId, relationName}: a watch without admin becomes the account's (13);
        // one with an admin leaves the admin a binding request (14)
        server.route(APIs.BIND_DEVICE_STEP_1, req -> {
            Account account = store.user(req);
            if (account == null) {
                return fail(REFUSED, "Please log in again");
            }
            Watch watch = store.watches.get(String.valueOf(req.str("deviceId")));
            if (watch == null) {
                return fail(NO_SUCH_WATCH, "The device does not exist");
            }
            if (watch.userIds.contains(account.id)) {
                return fail(ALREADY_BOUND, "The device has been bound");
            }
            String relationName = req.str("relationName");
            DeviceSettingsState settings = store.area(DeviceSettingsState.class);
            if (watch.adminId == null) {
                watch.adminId = account.id;
                watch.userIds.add(0, account.id);
                settings.userContact(store, watch, account.id).RelationName = relationName;
                return answer(BOUND, "Bound, please add the wearer's profile", null);
            }
            MessagesState messages = store.area(MessagesState.class);
            for (MessagesState.Message message : messages.of(watch.imei)) {
                if (message.Type == MessagesState.BIND_REQUEST && message.AgreeState == 0
                        && account.id.equals(message.ExtData)) {
                    return answer(WAIT_FOR_ADMIN, "Waiting for the administrator", null);
                }
            }
            MessagesState.Message request = messages.add(store, watch, watch.adminId, MessagesState.BIND_REQUEST,
                    account.userName + " (" + account.loginName + ") asks to bind " + watch.nickName
                            + " as " + relationName, account.id);
            request.relationName = relationName;
            return answer(WAIT_FOR_ADMIN, "Waiting for the administrator", null);
        });

        // {token, deviceId, wearerName, wearerAge, wearerGender, wearerAddress, wearerLivingArrangements, ...}
        server.route(APIs.ADD_WEARER_PROFILE, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            store.area(DeviceSettingsState.class).saveWearer(store, watch, req);
            return ok("Saved", null);
        });

        // {token, deviceId} -> data: the last fix
        server.route(APIs.GET_DEVICE_LOCATION, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            return ok(location(watch));
        });
    }
}
