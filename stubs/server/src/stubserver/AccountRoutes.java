// Server stand-in: account endpoints (log in and out, register, reset password, user information).
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.ok;

public class AccountRoutes implements Routes {

    public static String registerCodeKey(String phoneCode, String phone) {
        return "register:" + phoneCode + "_" + phone;
    }

    public static String resetCodeKey(String userId) {
        return "reset:" + userId;
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();

        // {loginName, password, phoneCode} -> data {Token, UserId, UserName}
        server.route(APIs.LOGIN, req -> {
            Account account = store.account(req.str("phoneCode"), req.str("loginName"));
            if (account == null) {
                return fail(REFUSED, "This account does not exist");
            }
            if (!account.password.equals(req.str("password"))) {
                return fail(REFUSED, "Wrong password");
            }
            if (account.token == null) {
                account.token = store.newToken();
            }
            account.clientLanguage = req.header("Accept-Language");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Token", account.token);
            data.put("UserId", account.id);
            data.put("UserName", account.userName);
            return ok("Login successful", data);
        });

        // {phone, phoneCode}: the code goes out by SMS (the log)
        server.route(APIs.GET_THE_VERIFICATION_CODE, req -> {
            String phone = req.str("phone");
            String phoneCode = req.str("phoneCode");
            if (phone == null || phone.isEmpty()) {
                return fail(REFUSED, "Please enter the phone number");
            }
            if (store.account(phoneCode, phone) != null) {
                return fail(REFUSED, "This phone number is already registered");
            }
            store.newCode(registerCodeKey(phoneCode, phone), "+" + phoneCode + " " + phone);
            return ok("Verification code sent", null);
        });

        // {loginName, password, valicode, phoneCode, sex, country}
        server.route(APIs.REGISTER, req -> {
            String loginName = req.str("loginName");
            String phoneCode = req.str("phoneCode");
            if (store.account(phoneCode, loginName) != null) {
                return fail(REFUSED, "This phone number is already registered");
            }
            if (!store.takeCode(registerCodeKey(phoneCode, loginName), req.str("valicode"))) {
                return fail(REFUSED, "Wrong verification code");
            }
            Account account = new Account();
            account.id = store.nextId();
            account.loginName = loginName;
            account.phoneCode = phoneCode;
            account.password = req.str("password");
            account.userName = loginName;
            account.sex = req.integer("sex", 0);
            account.country = req.str("country");
            store.accounts.add(account);
            return ok("Registered successfully", null);
        });

        // {phone, phoneCode} -> data {UserId}; the code goes out by SMS (the log)
        server.route(APIs.FORGOT_PASSWORD_GET_THE_VERIFICATION_CODE, req -> {
            Account account = store.account(req.str("phoneCode"), req.str("phone"));
            if (account == null) {
                return fail(REFUSED, "This account does not exist");
            }
            store.newCode(resetCodeKey(account.id), "+" + account.phoneCode + " " + account.loginName);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("UserId", account.id);
            return ok("Verification code sent", data);
        });

        // {userId, password, resetCode}
        server.route(APIs.FORGOT_PASSWORD, req -> {
            Account account = store.accountById(req.str("userId"));
            if (account == null) {
                return fail(REFUSED, "This account does not exist");
            }
            if (!store.takeCode(resetCodeKey(account.id), req.str("resetCode"))) {
                return fail(REFUSED, "Wrong verification code");
            }
            account.password = req.str("password");
            return ok("Password reset", null);
        });

        // {userId, token} -> data as GetUserInformationModel.DataBean (the keys the app reads)
        server.route(APIs.GET_USER_INFORMATION, req -> {
            Account account = store.user(req);
            if (account == null) {
                return fail(REFUSED, "Please log in again");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("LoginName", account.loginName);
            data.put("UserName", account.userName);
            data.put("ImgUrl", account.imgUrl);
            data.put("Sex", account.sex);
            data.put("Country", account.country);
            return ok(data);
        });

        // {userId, token}: the token is dropped
        server.route(APIs.LOGOUT, req -> {
            Account account = store.user(req);
            if (account == null) {
                return fail(REFUSED, "Please log in again");
            }
            account.token = null;
            return ok("Logged out", null);
        });
    }
}
