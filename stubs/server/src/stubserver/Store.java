// Server stand-in: everything the server knows, in memory, first read from a seed file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {
    /** The seed file used when none is named: system property standin.seed, else the one beside the server. */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The seed as read, for the entries other areas add to it (e.g. "places"). */
    public final JsonObject seed;
    public final List<Account> accounts = new ArrayList<>();
    /** By IMEI, in seed order. */
    public final Map<String, Watch> watches = new LinkedHashMap<>();

    private final Map<String, String> codes = new HashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final Random random = new Random();
    private int lastId = 1000;

    public static Store load() throws IOException {
        return load(new File(System.getProperty("standin.seed", DEFAULT_SEED)));
    }

    public static Store load(File seedFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    /** seed: {"accounts": [Account...], "watches": [Watch...]}. */
    public Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement element : array(seed, "accounts")) {
            Account account = StandInServer.GSON.fromJson(element, Account.class);
            account.id = nextId();
            accounts.add(account);
        }
        for (JsonElement element : array(seed, "watches")) {
            Watch watch = StandInServer.GSON.fromJson(element, Watch.class);
            watch.seed = element.getAsJsonObject();
            for (Account account : accounts) {
                if (account.loginName.equals(watch.admin)) {
                    watch.adminId = account.id;
                    watch.userIds.add(account.id);
                }
            }
            List<Watch.Reading> readings = new ArrayList<>();
            readings.addAll(watch.positions);
            readings.addAll(watch.steps);
            readings.addAll(watch.heartRates);
            readings.addAll(watch.bloodPressures);
            readings.addAll(watch.oximeters);
            for (Watch.Reading reading : readings) {
                reading.at = LocalDate.now().plusDays(reading.day) + " " + (reading.time == null ? "00:00:00" : reading.time);
            }
            watches.put(watch.imei, watch);
        }
    }

    /** The array under key of a seed entry; empty when it has none. */
    public static JsonArray array(JsonObject seed, String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    /** A fresh id for anything (accounts, contacts, fences...). */
    public String nextId() {
        return String.valueOf(++lastId);
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public Account account(String phoneCode, String loginName) {
        for (Account account : accounts) {
            if (account.loginName.equals(loginName) && account.phoneCode.equals(phoneCode)) {
                return account;
            }
        }
        return null;
    }

    public Account accountById(String id) {
        for (Account account : accounts) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** The account logged in with this token, or null. */
    public Account byToken(String token) {
        if (token == null) {
            return null;
        }
        for (Account account : accounts) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    /** The account whose token and userId the request carries, or null. */
    public Account user(Req req) {
        Account account = byToken(req.str("token"));
        return account == null || !account.id.equals(req.str("userId")) ? null : account;
    }

    /** The watch named by the request's deviceId when its token's account is one of the watch's users, else null. */
    public Watch usersWatch(Req req) {
        return usersWatch(req, req.str("deviceId"));
    }

    /** The watch with this IMEI when the request's token's account is one of its users, else null. */
    public Watch usersWatch(Req req, String imei) {
        Account account = byToken(req.str("token"));
        Watch watch = imei == null ? null : watches.get(imei);
        return account == null || watch == null || !watch.userIds.contains(account.id) ? null : watch;
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Makes a 6-digit code under key and writes it to the log, as the SMS gateway would send it
     * to "to". A new code replaces the one before.
     */
    public String newCode(String key, String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        StandInServer.log("SMS to " + to + ": verification code " + code + " (" + key + ")");
        return code;
    }

    /** The code last sent under key, or null. */
    public String code(String key) {
        return codes.get(key);
    }

    /** True when code is the one kept under key; the code is then used up. */
    public boolean takeCode(String key, String code) {
        if (code != null && code.equals(codes.get(key))) {
            codes.remove(key);
            return true;
        }
        return false;
    }

    /** The state object of one area (its class, made with its no-arg constructor the first time). */
    @SuppressWarnings("unchecked")
    public <T> T area(Class<T> type) {
        Object state = areas.get(type);
        if (state == null) {
            try {
                state = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            areas.put(type, state);
        }
        return (T) state;
    }
}
