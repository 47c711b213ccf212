// Server stand-in: geo-fences of 2G watches (circles) and 4G watches (circles and polygons): list, add or
// change, delete. A watch's seed entry may hold "fences" (see Fences.of).
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.okList;
import static stubserver.StandInServer.page;
import static stubserver.StandInServer.reversed;

public class FenceRoutes implements Routes {

    /** A 2G watch's fence, named as GeoFenceModel.DataBean. */
    public static class Fence2G {
        public String Id;
        public String DeviceId;
        /** Reminder: 0 entering, 1 leaving, 2 both. */
        public int Type;
        public double Lat;
        public double Lng;
        public double BLat;
        public double BLng;
        public double GLat;
        public double GLng;
        public int Radius;
        public String Name;
        public String CreateTime;
        /** The map it was drawn on: 2 Baidu, 0 Google. */
        public int MapType;
        public String Address;
    }

    /** A 4G watch's fence, named as GeoFence4GModel.DataBean. */
    public static class Fence4G {
        public String Id;
        public String Address;
        public String DeviceId;
        public String Title;
        public String Content;
        /** 0 circle, 1 polygon. */
        public int GType;
        public int Radius;
        /** "lat,lng" (circle centre) or "lat,lng;lat,lng;..." (polygon), as the app sent it. */
        public String BData;
        public String GData;
        /** Reminder: 0 entering, 1 leaving, 2 both. */
        public int Strategy;
        public String CreateTime;
    }

    /** The fences of every watch, newest last. */
    public static class Fences {
        private final Map<String, List<Fence2G>> fences2G = new HashMap<>();
        private final Map<String, List<Fence4G>> fences4G = new HashMap<>();

        /**
         * A 2G watch's fences, first from its seed "fences": [{type, lat, lng, radius, name, address,
         * createTime}].
         */
        public List<Fence2G> of2G(Store store, Watch watch) {
            List<Fence2G> list = fences2G.get(watch.imei);
            if (list == null) {
                list = new ArrayList<>();
                fences2G.put(watch.imei, list);
                for (JsonElement element : Store.array(watch.seed, "fences")) {
                    JsonObject seed = element.getAsJsonObject();
                    Fence2G fence = new Fence2G();
                    fence.Id = store.nextId();
                    fence.DeviceId = watch.imei;
                    fence.Type = seed.get("type").getAsInt();
                    setCircle(fence, seed.get("lat").getAsDouble(), seed.get("lng").getAsDouble());
                    fence.Radius = seed.get("radius").getAsInt();
                    fence.Name = seed.get("name").getAsString();
                    fence.Address = seed.get("address").getAsString();
                    fence.CreateTime = seed.has("createTime") ? seed.get("createTime").getAsString() : Store.now();
                    list.add(fence);
                }
            }
            return list;
        }

        /**
         * A 4G watch's fences, first from its seed "fences": [{strategy, gtype, gdata, radius, title,
         * address, createTime}].
         */
        public List<Fence4G> of4G(Store store, Watch watch) {
            List<Fence4G> list = fences4G.get(watch.imei);
            if (list == null) {
                list = new ArrayList<>();
                fences4G.put(watch.imei, list);
                for (JsonElement element : Store.array(watch.seed, "fences")) {
                    JsonObject seed = element.getAsJsonObject();
                    Fence4G fence = new Fence4G();
                    fence.Id = store.nextId();
                    fence.DeviceId = watch.imei;
                    fence.Strategy = seed.get("strategy").getAsInt();
                    setShape(fence, seed.get("gtype").getAsInt(), seed.get("gdata").getAsString(), seed.get("radius").getAsInt());
                    fence.Title = seed.get("title").getAsString();
                    fence.Content = "";
                    fence.Address = seed.get("address").getAsString();
                    fence.CreateTime = seed.has("createTime") ? seed.get("createTime").getAsString() : Store.now();
                    list.add(fence);
                }
            }
            return list;
        }
    }

    private static void setCircle(Fence2G fence, double lat, double lng) {
        fence.Lat = lat;
        fence.Lng = lng;
        fence.BLat = lat;
        fence.BLng = lng;
        fence.GLat = lat;
        fence.GLng = lng;
    }

    private static void setShape(Fence4G fence, int gType, String gData, int radius) {
        fence.GType = gType;
        fence.BData = gData;
        fence.GData = gData;
        fence.Radius = radius;
    }

    /** The newest first, from the row offset pageIndex, at most pageSize of them; with totalCount. */
    static Map<String, Object> newestPage(List<?> oldestFirst, Req req) {
        List<?> rows = page(reversed(oldestFirst), req.integer("pageIndex", 0), req.integer("pageSize", 10));
        return okList(rows, oldestFirst.size());
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();
        final Fences fences = store.area(Fences.class);

        // {token, deviceId, pageIndex (row offset), pageSize} -> data [Fence2G], newest first
        server.route(APIs.GET_GEO_FENCE_LIST_2G, req -> {
            Watch watch = store.usersWatch(req);
            return watch == null ? fail(REFUSED, "No such device") : newestPage(fences.of2G(store, watch), req);
        });

        // {token, deviceId, pageIndex (row offset), pageSize} -> data [Fence4G], newest first
        server.route(APIs.GET_GEO_FENCE_LIST_4G, req -> {
            Watch watch = store.usersWatch(req);
            return watch == null ? fail(REFUSED, "No such device") : newestPage(fences.of4G(store, watch), req);
        });

        // {token, deviceId, type, lat, lng, radius, name, mapType, id ("" adds), address}
        server.route(APIs.ADD_CIRCLE_GEO_FENCE_2G, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            List<Fence2G> list = fences.of2G(store, watch);
            Fence2G fence = null;
            String id = req.str("id");
            if (id == null || id.isEmpty()) {
                fence = new Fence2G();
                fence.Id = store.nextId();
                fence.DeviceId = watch.imei;
                fence.CreateTime = Store.now();
                list.add(fence);
            } else {
                for (Fence2G f : list) {
                    if (f.Id.equals(id)) {
                        fence = f;
                    }
                }
                if (fence == null) {
                    return fail(REFUSED, "No such fence");
                }
            }
            fence.Type = req.integer("type", 0);
            setCircle(fence, Double.parseDouble(req.str("lat")), Double.parseDouble(req.str("lng")));
            fence.Radius = req.integer("radius", 100);
            fence.Name = req.str("name");
            fence.MapType = req.integer("mapType", 0);
            fence.Address = req.str("address");
            return ok("Saved", null);
        });

        // {token, deviceId, strategy, gtype "0"|"1", gdata, title, content, address, radius, id ("" adds), mapType}
        server.route(APIs.ADD_CIRCLE_GEO_FENCE_4G, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            List<Fence4G> list = fences.of4G(store, watch);
            Fence4G fence = null;
            String id = req.str("id");
            if (id == null || id.isEmpty()) {
                fence = new Fence4G();
                fence.Id = store.nextId();
                fence.DeviceId = watch.imei;
                fence.CreateTime = Store.now();
                list.add(fence);
            } else {
                for (Fence4G f : list) {
                    if (f.Id.equals(id)) {
                        fence = f;
                    }
                }
                if (fence == null) {
                    return fail(REFUSED, "No such fence");
                }
            }
            fence.Strategy = req.integer("strategy", 0);
            setShape(fence, req.integer("gtype", 0), req.str("gdata"), req.integer("radius", 0));
            fence.Title = req.str("title");
            fence.Content = req.str("content");
            fence.Address = req.str("address");
            return ok("Saved", null);
        });

        // {token, id}
        server.route(APIs.DELETE_CIRCLE_GEO_FENCE_2G, req -> {
            Account account = store.byToken(req.str("token"));
            for (Watch watch : store.watches.values()) {
                if (account != null && watch.userIds.contains(account.id)
                        && fences.of2G(store, watch).removeIf(f -> f.Id.equals(req.str("id")))) {
                    return ok("Deleted", null);
                }
            }
            return fail(REFUSED, "No such fence");
        });

        // {token, id}
        server.route(APIs.DELETE_CIRCLE_GEO_FENCE_4G, req -> {
            Account account = store.byToken(req.str("token"));
            for (Watch watch : store.watches.values()) {
                if (account != null && watch.userIds.contains(account.id)
                        && fences.of4G(store, watch).removeIf(f -> f.Id.equals(req.str("id")))) {
                    return ok("Deleted", null);
                }
            }
            return fail(REFUSED, "No such fence");
        });
    }
}
