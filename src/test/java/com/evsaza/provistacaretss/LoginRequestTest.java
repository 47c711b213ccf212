package com.evsaza.provistacaretss;

import android.os.Looper;

import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.mine.model.GetVerificationCodeModel;
import com.evsaza.provistacaretss.ui.mine.model.LoginModel;
import com.evsaza.provistacaretss.ui.mine.model.RegisterModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import stubserver.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account requests made as the screens make them, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** What a callback saw, and on which thread. */
    static class Seen<T> {
        final List<String> events = new ArrayList<>();
        T model;
        Exception error;
        boolean onMainThread = true;

        void event(String name) {
            events.add(name);
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        boolean done() {
            return events.contains("onAfter");
        }
    }

    private static void post(String url, Map<String, Object> params, ResultCallback<?> callback) {
        OkHttpUtils.postString()
                .url(url)
                .addHeader("Accept-Language", "en-us")
                .mediaType(MediaType.parse("application/json"))
                .content(new Gson().toJson(params))
                .build()
                .execute(callback);
    }

    private static Seen<LoginModel> login(String loginName, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", password);
        params.put("phoneCode", "86");
        params.put("pushRegisterId", "");
        final Seen<LoginModel> seen = new Seen<>();
        post(APIs.getHostApiUrl() + APIs.LOGIN, params, new ResultCallback<LoginModel>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                seen.event("onBefore");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                seen.event("onAfter");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                seen.error = e;
                seen.event("onError");
            }

            @Override
            public void onResponse(LoginModel response, int id) {
                seen.model = response;
                seen.event("onResponse");
            }
        });
        ServerRule.await(seen::done);
        return seen;
    }

    @Test
    public void registeredAccountLogsIn() {
        // Register 13700000000 as RegisterActivity does: ask for the code, then send it.
        Map<String, Object> codeParams = new HashMap<>();
        codeParams.put("phone", "13700000000");
        codeParams.put("phoneCode", "86");
        final GetVerificationCodeModel[] sent = new GetVerificationCodeModel[1];
        post(APIs.getHostApiUrl() + APIs.GET_THE_VERIFICATION_CODE, codeParams, new ResultCallback<GetVerificationCodeModel>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(GetVerificationCodeModel response, int id) {
                sent[0] = response;
            }
        });
        ServerRule.await(() -> sent[0] != null);
        assertEquals(11, sent[0].getCode());

        Map<String, Object> registerParams = new HashMap<>();
        registerParams.put("loginName", "13700000000");
        registerParams.put("password", "secret1");
        registerParams.put("valicode", server.store().code(AccountRoutes.registerCodeKey("86", "13700000000")));
        registerParams.put("phoneCode", "86");
        registerParams.put("sex", 2);
        registerParams.put("country", "France");
        final RegisterModel[] registered = new RegisterModel[1];
        post(APIs.getHostApiUrl() + APIs.REGISTER, registerParams, new ResultCallback<RegisterModel>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(RegisterModel response, int id) {
                registered[0] = response;
            }
        });
        ServerRule.await(() -> registered[0] != null);
        assertEquals(11, registered[0].getCode());

        Seen<LoginModel> seen = login("13700000000", "secret1");

        assertEquals(11, seen.model.getCode());
        assertNotNull(seen.model.getData().getToken());
        assertEquals(server.store().account("86", "13700000000").token, seen.model.getData().getToken());
        assertEquals(server.store().account("86", "13700000000").id, seen.model.getData().getUserId());
        assertEquals("[onBefore, onResponse, onAfter]", seen.events.toString());
        assertTrue(seen.onMainThread);
    }

    @Test
    public void wrongPasswordIsRefused() {
        Seen<LoginModel> seen = login("13800000001", "not-the-password");

        assertTrue(seen.model.getCode() < 0);
        assertEquals("Wrong password", seen.model.getMsg());
        assertNull(seen.model.getData());
        assertNull(server.store().account("86", "13800000001").token);
    }

    @Test
    public void hostThatDoesNotAnswerGivesOnError() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        APIs.setHostApiUrl("http://127.0.0.1:" + closedPort);

        Seen<LoginModel> seen = login("13800000001", "123456");

        assertNull(seen.model);
        assertNotNull(seen.error);
        assertEquals("[onBefore, onError, onAfter]", seen.events.toString());
        assertTrue(seen.onMainThread);
    }
}
