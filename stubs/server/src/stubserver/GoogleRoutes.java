// Server stand-in for Google's sign-in (the consent page and the token exchange of the installed-app
// OAuth flow) and for the Calendar API's events list. The Google accounts and their events come from
// the seed's "googleCalendar" entry; the app's assets/client_id.json names this client.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleRoutes implements Routes {
    public static final String CLIENT_ID = "stand-in-client.apps.googleusercontent.com";
    public static final String CLIENT_SECRET = "stand-in-client-secret";
    public static final String AUTH = "/o/oauth2/auth";
    public static final String TOKEN = "/token";
    /** Below the Calendar service's root: {calendarId}/events. */
    public static final String CALENDARS = "/calendar/v3/calendars/";

    public static class State {
        /** Codes given on the consent page, and the access tokens they were exchanged for: to the email. */
        public final Map<String, String> codes = new HashMap<>();
        public final Map<String, String> redirects = new HashMap<>();
        public final Map<String, String> tokens = new HashMap<>();
    }

    /** The seed's Google accounts: [{email, events: [{summary, day, time "HH:mm" (none: all day), recurrence}]}]. */
    static JsonArray accounts(Store store) {
        return Store.array(store.seed, "googleCalendar");
    }

    /** An event of the seed as the Calendar API gives it (the keys the app reads); days count from today. */
    static Map<String, Object> event(JsonObject seeded) {
        LocalDate day = LocalDate.now().plusDays(seeded.has("day") ? seeded.get("day").getAsInt() : 0);
        Map<String, Object> start = new LinkedHashMap<>();
        if (seeded.has("time")) {
            start.put("dateTime", day.atTime(LocalTime.parse(seeded.get("time").getAsString()))
                    .atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        } else {
            start.put("date", day.toString());
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("summary", seeded.get("summary").getAsString());
        event.put("start", start);
        if (seeded.has("recurrence")) {
            event.put("recurrence", seeded.get("recurrence"));
        }
        return event;
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();
        final State state = store.area(State.class);

        // The consent page: one link per Google account, back to the app's redirect address with a code
        server.route(AUTH, req -> {
            String redirect = req.query.get("redirect_uri");
            if (!CLIENT_ID.equals(req.query.get("client_id")) || redirect == null) {
                return StandInServer.text(400, "text/html", "<p>Unknown client</p>");
            }
            StringBuilder html = new StringBuilder("<html><body><p>Choose an account</p>");
            for (JsonElement account : accounts(store)) {
                String email = account.getAsJsonObject().get("email").getAsString();
                String code = store.newToken();
                state.codes.put(code, email);
                state.redirects.put(code, redirect);
                html.append("<a href=\"").append(redirect).append("?code=").append(code).append("\">")
                        .append(email).append("</a>");
            }
            return StandInServer.text(200, "text/html", html.append("</body></html>").toString());
        });

        // {grant_type authorization_code, code, redirect_uri, client_id, client_secret} -> the tokens
        server.route(TOKEN, req -> {
            String code = req.str("code");
            String email = state.codes.remove(code);
            if (!CLIENT_ID.equals(req.str("client_id")) || !CLIENT_SECRET.equals(req.str("client_secret"))
                    || email == null || !state.redirects.remove(code).equals(req.str("redirect_uri"))) {
                return StandInServer.text(400, "application/json", "{\"error\": \"invalid_grant\"}");
            }
            String token = store.newToken();
            state.tokens.put(token, email);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("access_token", token);
            answer.put("token_type", "Bearer");
            answer.put("expires_in", 3600);
            answer.put("refresh_token", store.newToken());
            return answer;
        });

        // GET {calendarId}/events with "Authorization: Bearer token" -> the account's events
        server.route(CALENDARS, req -> {
            String authorization = req.header("Authorization");
            String email = authorization == null ? null : state.tokens.get(authorization.replace("Bearer ", ""));
            if (email == null || !req.rest.endsWith("/events")) {
                return StandInServer.text(401, "application/json", "{\"error\": {\"code\": 401, \"message\": \"Invalid Credentials\"}}");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement account : accounts(store)) {
                if (account.getAsJsonObject().get("email").getAsString().equals(email)) {
                    for (JsonElement event : account.getAsJsonObject().getAsJsonArray("events")) {
                        items.add(event(event.getAsJsonObject()));
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("items", items);
            return answer;
        });
    }
}
