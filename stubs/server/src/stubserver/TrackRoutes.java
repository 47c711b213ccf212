// Server stand-in: a watch's tracks, from the positions it reported (seed "positions" and later fixes).
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.ok;

public class TrackRoutes implements Routes {

    /** The epoch second of a "yyyy-MM-dd HH:mm:ss" time, in this machine's zone (as the app counts days). */
    public static long epochSecond(String at) {
        return LocalDateTime.parse(at, Store.TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();

        // {token, deviceId, beginDate, endDate (epoch seconds)} -> data [fix], oldest first
        server.route(APIs.GET_DEVICE_TRACKS_HISTORY, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            long begin = Long.parseLong(req.str("beginDate"));
            long end = Long.parseLong(req.str("endDate"));
            List<Watch.Position> fixes = new ArrayList<>();
            for (Watch.Position p : watch.positions) {
                long at = epochSecond(p.at);
                if (at >= begin && at <= end) {
                    fixes.add(p);
                }
            }
            fixes.sort(Comparator.comparing(p -> p.at));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Watch.Position p : fixes) {
                Map<String, Object> fix = new LinkedHashMap<>();
                HomeRoutes.putLatLng(fix, p.lat, p.lng);
                fix.put("GpsTime", p.at);
                fix.put("LocationType", p.locationType);
                fix.put("Address", p.address);
                data.add(fix);
            }
            return ok(data);
        });

        // {token, deviceId, year, month (1-12)} -> data ["yyyy-MM-dd"], the days with fixes
        server.route(APIs.GET_TRACKS_OF_MONTH, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            String month = String.format("%04d-%02d", req.integer("year", 0), req.integer("month", 0));
            TreeSet<String> days = new TreeSet<>();
            for (Watch.Position p : watch.positions) {
                if (p.at.startsWith(month)) {
                    days.add(p.at.substring(0, 10));
                }
            }
            return ok(new ArrayList<>(days));
        });
    }
}
