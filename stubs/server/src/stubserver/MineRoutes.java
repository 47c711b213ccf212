// Server stand-in: the account screens' endpoints (password, nickname, head image, gender, country,
// account transfer) and the app's update check with its APK download.
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.ok;

public class MineRoutes implements Routes {
    /** The update check's path (APIs.getUpdateUrl() on the stand-in's host). */
    public static final String UPDATES = "/appRecord/getUpdates";
    /** The APK of the latest version is served below this path. */
    public static final String APK = "/appRecord/apk/";

    public static String transferCodeKey(String userId) {
        return "transfer:" + userId;
    }

    /**
     * The latest version of the app, from the seed's "app" entry {"versions": "1.0.1", "apk": FILE};
     * without "apk" a stand-in file of 64 KB is served. No "app" entry: the app is always up to date.
     */
    public static class AppRecord {
        public String versions;
        public byte[] apk;

        void load(Store store) throws Exception {
            JsonObject app = store.seed.getAsJsonObject("app");
            if (versions == null && app != null) {
                versions = app.get("versions").getAsString();
                apk = app.has("apk") ? Files.readAllBytes(Paths.get(app.get("apk").getAsString())) : new byte[64 * 1024];
            }
        }
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();

        // {token, userId, newPwd, oldPwd}
        server.route(APIs.CHANGE_PASSWORD, req -> {
            Account account = store.user(req);
            if (account == null) {
                return fail(REFUSED, "Please log in again");
            }
            if (!account.password.equals(req.str("oldPwd"))) {
                return fail(REFUSED, "The current password is wrong");
            }
            account.password = req.str("newPwd");
            return ok("Password changed", null);
        });

        // {userId, token, userName}
        server.route(APIs.CHANGE_USER_NICKNAME, req -> {
            Account account = store.user(req);
            if (account == null) {
                return fail(REFUSED, "Please log in again");
            }
            account.userName = req.str("userName");
            return ok("Nickname changed", null);
        });

        // multipart: userId, token and the image; it is kept and served back as the ImgUrl
        server.route(APIs.UPLOAD_HEAD_IMAGE, req -> {
            Account account = store.user(req);
            if (account == null) {
                return fail(REFUSED, "Please log in again");
            }
            if (req.file() == null) {
                return fail(REFUSED, "No image");
            }
            account.imgUrl = server.saveFile(req.file().filename, req.file().bytes);
            return ok("Head image uploaded", null);
        });

        // {token, userId, sex: 1 male, 2 female}
        server.route(APIs.SET_MINE_GENDER, req -> {
            Account account = store.user(req);
            if (account == null) {
                return fail(REFUSED, "Please log in again");
            }
            account.sex = req.integer("sex", 0);
            return ok("Gender set", null);
        });

        // {token, userId, country}
        server.route(APIs.SET_MINE_COUNTRY, req -> {
            Account account = store.user(req);
            if (account == null) {
                return fail(REFUSED, "Please log in again");
            }
            account.country = req.str("country");
            return ok("Country set", null);
        });

        // {phone, phoneCode} of the account to hand over: the code goes to its own number (the log)
        server.route(APIs.ACCOUNT_TRANSFER_ACQUISITION_VERIFICATION_CODE, req -> {
            Account account = store.account(req.str("phoneCode"), req.str("phone"));
            if (account == null) {
                return fail(REFUSED, "This account does not exist");
            }
            store.newCode(transferCodeKey(account.id), "+" + account.phoneCode + " " + account.loginName);
            return ok("Verification code sent", null);
        });

        // {adminId, toAccount: "<phoneCode>_<phone>", NickName, token, code}: every watch the user
        // holds goes to the named account, which NickName then names on the watch's contacts
        server.route(APIs.TRANSFER_OF_ACCOUNT_RIGHTS, req -> {
            Account account = store.byToken(req.str("token"));
            if (account == null || !account.id.equals(req.str("adminId"))) {
                return fail(REFUSED, "Please log in again");
            }
            String toAccount = String.valueOf(req.str("toAccount"));
            int cut = toAccount.indexOf('_');
            Account target = cut < 0 ? null : store.account(toAccount.substring(0, cut), toAccount.substring(cut + 1));
            if (target == null) {
                return fail(REFUSED, "This account does not exist");
            }
            if (target == account) {
                return fail(REFUSED, "This is your own account");
            }
            if (!store.takeCode(transferCodeKey(account.id), req.str("code"))) {
                return fail(REFUSED, "Wrong verification code");
            }
            DeviceSettingsState settings = store.area(DeviceSettingsState.class);
            for (Watch watch : store.watches.values()) {
                if (account.id.equals(watch.adminId)) {
                    watch.userIds.remove(account.id);
                    watch.userIds.remove(target.id);
                    watch.userIds.add(0, target.id);
                    watch.adminId = target.id;
                    DeviceSettingsState.Contact contact = settings.userContact(store, watch, target.id);
                    contact.DeviceUserType = 1;
                    contact.RelationName = req.str("NickName");
                }
            }
            return ok("The account has been transferred", null);
        });

        // {versions, name} -> data {versions, filePath} when a newer version is on record. The app
        // offers an update for every answer it can read and says "latest version" on an error, so
        // an app that is up to date gets an HTTP error.
        server.route(UPDATES, req -> {
            AppRecord app = store.area(AppRecord.class);
            app.load(store);
            if (app.versions == null || compareVersions(app.versions, String.valueOf(req.str("versions"))) <= 0) {
                return StandInServer.text(404, "text/plain", "This is the latest version");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("versions", app.versions);
            data.put("filePath", server.url() + APK + "app_v" + app.versions + ".apk");
            return ok(data);
        });

        server.route(APK, req -> {
            AppRecord app = store.area(AppRecord.class);
            app.load(store);
            if (app.versions == null || !req.rest.equals("app_v" + app.versions + ".apk")) {
                return StandInServer.text(404, "text/plain", "no such file");
            }
            return new StandInServer.Raw(200, "application/vnd.android.package-archive", app.apk);
        });
    }

    /** Dotted versions compared part by part as numbers, e.g. "1.0.10" after "1.0.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
