// Server stand-in: the Baidu reverse geocoder (APIs.getBaiduGeocoderUrl()): the address of a point is that
// of the nearest place the stand-in knows (the seed's "places" and the watches' reported positions).
package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeocoderRoutes implements Routes {
    /** Where the stand-in answers; a run points the setting baiduGeocoderUrl here. */
    public static final String PATH = "/geocoder/v2/";

    /** The address of the known place nearest to lat,lng, or "" when the stand-in knows none. */
    public static String nearestAddress(Store store, double lat, double lng) {
        String address = "";
        double best = Double.MAX_VALUE;
        for (JsonObject place : PlacesRoutes.places(store)) {
            double d = distance(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
            if (d < best) {
                best = d;
                address = place.get("address").getAsString();
            }
        }
        for (Watch watch : store.watches.values()) {
            for (Watch.Position p : watch.positions) {
                double d = distance(lat, lng, p.lat, p.lng);
                if (d < best && p.address != null) {
                    best = d;
                    address = p.address;
                }
            }
        }
        return address;
    }

    /** Squared degrees, enough to tell nearer from farther. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        return (lat1 - lat2) * (lat1 - lat2) + (lng1 - lng2) * (lng1 - lng2);
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();

        // ?location=lat,lng&output=json&mcode=...&pois=0&ak=... -> {result: {formatted_address}}
        server.route(PATH, req -> {
            String[] latLng = req.query.get("location").split(",");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("formatted_address", nearestAddress(store, Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", result);
            return answer;
        });
    }
}
