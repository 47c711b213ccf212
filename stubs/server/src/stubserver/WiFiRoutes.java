// Server stand-in: Wi-Fi places (groups of networks a watch sees at a place) and handing Wi-Fi
// credentials to the watch. The networks a watch sees come from its seed entry ("nearbyWifi").
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.offline;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class WiFiRoutes implements Routes {
    /** watch.extra keys: the networks it sees, whether it was told to scan, the network it was given. */
    public static final String NEARBY = "nearbyWifi";
    public static final String SCANNING = "wifiScanning";
    public static final String JOINED = "wifiJoined";

    /** A network the watch sees, as its seed names it; signal in dBm. */
    public static class Network {
        public String mac;
        public String name;
        public int signal;
    }

    /** A saved place, named as GetWiFiListModel.DataBean. */
    public static class Group {
        public String Id;
        public String GroupName;
        public String AddDate;
        public String LocationId;
        /** {Name, Mac}. */
        public List<Map<String, String>> WIFIInfor = new ArrayList<>();
        public transient String imei;
    }

    /**
     * A place, named as WiFiDetailModel.DataBean. The stand-in has one coordinate system, so the
     * Baidu (B) and Google (G) coordinates are the same as Lat/Lng.
     */
    public static class Location {
        public String Id;
        public int LocationType = 1;
        public String GpsTime;
        public int Radius;
        public double Lat;
        public double Lng;
        public double GLat;
        public double GLng;
        public double BLat;
        public double BLng;
        public String Address;

        void place(double lat, double lng) {
            Lat = GLat = BLat = lat;
            Lng = GLng = BLng = lng;
        }
    }

    public static class State {
        /** Oldest first. */
        public final List<Group> groups = new ArrayList<>();
        public final Map<String, Location> locations = new LinkedHashMap<>();
    }

    /** The networks the watch sees now (first read from its seed entry); a run may change them. */
    @SuppressWarnings("unchecked")
    public static List<Network> nearby(Watch watch) {
        return (List<Network>) watch.extra.computeIfAbsent(NEARBY, key -> {
            List<Network> list = new ArrayList<>();
            for (JsonElement element : Store.array(watch.seed, NEARBY)) {
                list.add(StandInServer.GSON.fromJson(element, Network.class));
            }
            return list;
        });
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();
        final State state = store.area(State.class);

        // {token, deviceId} -> what the watch sees, at a place (LocationId) where it is now
        server.route(APIs.GET_DEVICE_NEARBY_WIFI_LIST, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            Location location = new Location();
            location.Id = store.nextId();
            location.GpsTime = Store.now();
            Watch.Position position = watch.lastPosition();
            if (position != null) {
                location.place(position.lat, position.lng);
                location.Address = position.address;
                location.Radius = position.radius;
            }
            state.locations.put(location.Id, location);
            List<Map<String, Object>> networks = new ArrayList<>();
            for (Network network : nearby(watch)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Mac", network.mac);
                item.put("Name", network.name);
                item.put("Signal", network.signal);
                networks.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("AddDate", location.GpsTime);
            data.put("DeviceId", watch.imei);
            data.put("LocationId", location.Id);
            data.put("WIFIInfor", networks);
            return ok(data);
        });

        // {token, deviceId, wifiData "mac,name,signal;...", groupName, locationId, lat, lng, address, mapType}
        server.route(APIs.ADD_DEVICE_NEARBY_WIFI, req -> {
            Watch watch = store.usersWatch(req);
            Location location = state.locations.get(req.str("locationId"));
            if (watch == null || location == null) {
                return fail(REFUSED, "No such device or place");
            }
            location.place(Double.parseDouble(req.str("lat")), Double.parseDouble(req.str("lng")));
            location.Address = req.str("address");
            Group group = new Group();
            group.Id = store.nextId();
            group.imei = watch.imei;
            group.GroupName = req.str("groupName");
            group.AddDate = Store.now();
            group.LocationId = location.Id;
            for (String network : req.str("wifiData").split(";")) {
                String[] parts = network.split(",");
                if (parts.length >= 2) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("Name", parts[1]);
                    item.put("Mac", parts[0]);
                    group.WIFIInfor.add(item);
                }
            }
            if (group.WIFIInfor.isEmpty()) {
                return fail(REFUSED, "Choose at least one Wi-Fi");
            }
            state.groups.add(group);
            return ok("Saved", null);
        });

        // {token, deviceId, pageIndex (offset), pageSize}
        server.route(APIs.GET_WIFI_LIST, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            List<Group> all = new ArrayList<>();
            for (Group group : state.groups) {
                if (group.imei.equals(watch.imei)) {
                    all.add(group);
                }
            }
            return ok(page(all, req.integer("pageIndex", 0), req.integer("pageSize", 10)));
        });

        // {token, id}
        server.route(APIs.DELETE_WIFI_GROUP, req -> {
            for (Group group : state.groups) {
                if (group.Id.equals(req.str("id")) && store.usersWatch(req, group.imei) != null) {
                    state.groups.remove(group);
                    return ok("Deleted", null);
                }
            }
            return fail(REFUSED, "No such place");
        });

        // {token, deviceId, locationId}
        server.route(APIs.GET_DEVICE_LOCATION_BY_ID, req -> {
            Location location = state.locations.get(req.str("locationId"));
            if (store.usersWatch(req) == null || location == null) {
                return fail(REFUSED, "No such place");
            }
            return ok(location);
        });

        // {token, deviceId}: the watch scans for networks
        server.route(APIs.SET_DEVICE_TO_SCAN, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            watch.extra.put(SCANNING, true);
            return ok("Sent", null);
        });

        // {token, deviceId} -> what the scan found ({Name, Signal}); refused while it has found nothing
        server.route(APIs.GET_DEVICE_SCAN_WIFI_LIST, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!Boolean.TRUE.equals(watch.extra.get(SCANNING)) || nearby(watch).isEmpty()) {
                return fail(REFUSED, "No scan result yet");
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (Network network : nearby(watch)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("Name", network.name);
                item.put("Signal", String.valueOf(network.signal));
                list.add(item);
            }
            return ok(list);
        });

        // {token, deviceId, name, pwd}: the watch joins a network it has found
        server.route(APIs.INPUT_PASSWORD_FOR_DEVICE, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            for (Network network : nearby(watch)) {
                if (network.name.equals(req.str("name"))) {
                    Map<String, String> joined = new LinkedHashMap<>();
                    joined.put("name", network.name);
                    joined.put("pwd", req.str("pwd"));
                    watch.extra.put(JOINED, joined);
                    watch.extra.remove(SCANNING);
                    return ok("Sent", null);
                }
            }
            return fail(REFUSED, "The device does not see this network");
        });
    }
}
