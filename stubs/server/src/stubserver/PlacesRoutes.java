// Server stand-in: Google Places' autocomplete and details answers (APIs.getGooglePlacesUrl()), from the
// seed's "places": [{id, name, address, city, district, lat, lng}].
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlacesRoutes implements Routes {
    /** Where the stand-in answers; a run points the setting googlePlacesUrl here. */
    public static final String PATH = "/maps/api/place/";

    /** The seed's places. */
    public static List<JsonObject> places(Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : Store.array(store.seed, "places")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static String text(JsonObject place, String key) {
        return place.get(key).getAsString();
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();

        // ?input=...&key=...&language=... -> {predictions: [{place_id, structured_formatting}]}, the places
        // whose name or address holds the input
        server.route(PATH + "autocomplete/json", req -> {
            // Key and language are ignored, and a place matches when its name or address holds the
            // input in any case, unlike Google Places, which checks the key.
            String input = String.valueOf(req.query.get("input")).toLowerCase(Locale.ROOT);
            List<Map<String, Object>> predictions = new ArrayList<>();
            for (JsonObject place : places(store)) {
                if (text(place, "name").toLowerCase(Locale.ROOT).contains(input)
                        || text(place, "address").toLowerCase(Locale.ROOT).contains(input)) {
                    Map<String, Object> formatting = new LinkedHashMap<>();
                    formatting.put("main_text", text(place, "name"));
                    formatting.put("secondary_text", text(place, "address"));
                    Map<String, Object> prediction = new LinkedHashMap<>();
                    prediction.put("place_id", text(place, "id"));
                    prediction.put("structured_formatting", formatting);
                    predictions.add(prediction);
                }
            }
            // The answer has no status field, which Google's answers carry, such as OK or
            // ZERO_RESULTS.
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("predictions", predictions);
            return answer;
        });

        // ?placeid=...&key=...&language=... -> {result: {formatted_address, geometry: {location}}}, no result
        // for an unknown place
        server.route(PATH + "details/json", req -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            for (JsonObject place : places(store)) {
                if (text(place, "id").equals(req.query.get("placeid"))) {
                    Map<String, Object> location = new LinkedHashMap<>();
                    location.put("lat", place.get("lat").getAsDouble());
                    location.put("lng", place.get("lng").getAsDouble());
                    Map<String, Object> geometry = new LinkedHashMap<>();
                    geometry.put("location", location);
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("formatted_address", text(place, "address"));
                    result.put("geometry", geometry);
                    answer.put("result", result);
                }
            }
            // An unknown placeid gives an empty object here, where Google answers with an error
            // status.
            return answer;
        });
    }
}
