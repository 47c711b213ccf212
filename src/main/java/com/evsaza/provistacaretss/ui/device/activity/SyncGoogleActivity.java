/*
 * Reads the user's primary Google Calendar and sends each event to the bound device as a timed
 * reminder through the app's server. A background thread authorizes, lists the events and hands
 * them to the main thread. Authorization either reuses a stored credential or opens the browser
 * and waits on a local redirect. The main thread fills the shared list and shows it. Tapping the
 * sync button turns each list entry into a timestamp, an all-day flag and a repeat code, and posts
 * one request per entry. Credentials are stored under the app's files directory and cleared when
 * the screen is destroyed.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.auth.oauth2.AuthorizationCodeRequestUrl;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.Events;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.device.adapter.SyncGoogleAdapter;
import com.evsaza.provistacaretss.ui.device.model.SetTravelModel;
import com.evsaza.provistacaretss.ui.device.model.SyncGoogleModel;
import com.evsaza.provistacaretss.utils.FileUtils;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.evsaza.provistacaretss.utils.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

@SuppressWarnings("ALL")
public class SyncGoogleActivity extends BaseActivity {

    /**
     * Assigned by SyncGoogleActivity_ViewBinding and set back to null by its unbind; onCreate uses
     * them right after super.onCreate, so they must be bound by then.
     */
    MyTitleBar myTitleBar;
    RecyclerView recyclerView;
    TextView startSync;

    /**
     * Events in the order the calendar returned them; written only on the main thread, and read by
     * onResume, the sync loop and the response callbacks, where an entry's position is its request
     * index.
     */
    private List<SyncGoogleModel> list = new ArrayList<>();
    private SyncGoogleModel syncGoogleModel;
    private SyncGoogleAdapter syncGoogleAdapter;

    /**
     * Scratch values overwritten for each entry of the sync loop, then passed on to setTravel.
     */
    private String date, clock;
    private long time;
    private int isAllDay, repeatType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_sync_google;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myTitleBar.showBackButton(true);

        recyclerView.addItemDecoration(new SpacesItemDecoration(2));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        initViews();
    }

    private void initViews() {

        // Starts the calendar load first; the list stays empty until the worker thread posts
        // results, so a tap before then sends nothing.
        syncGoogleCalendar();

        startSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*
                 * 遍历事件列表，将时间点转为时间戳、是否为全天事件、重复类型，设置定时闹钟
                 * */

                for (int i = 0; i < list.size(); i++) {

                    // The start string holds a "T" only when the event has a time of day; a
                    // date-only start, as all-day events have, is just yyyy-MM-dd.
                    if (list.get(i).getAllDay().contains("T")) {
                        date = list.get(i).getTime().substring(0, 10);
                        // Characters 11 to 15 are the HH:mm after the "T", so 10:30 becomes the
                        // clock 10:30:00.
                        clock = list.get(i).getTime().substring(11, 16) + ":00";

                        isAllDay = 0;
                    } else {
                        date = list.get(i).getTime().substring(0, 10);
                        // Date-only events have no time, so they are placed at 09:00:00 on their
                        // date.
                        clock = "09:00:00";

                        isAllDay = 1;
                    }

                    // Joins date and clock into "yyyy-MM-dd HH:mm:ss" for TimeUtils to parse.
                    time = TimeUtils.string2Millis(date + " " + clock);

                    // No recurrence gives 0; codes 1 to 4 stand for daily, weekly, monthly and
                    // yearly, and any other frequency also gives 0.
                    if (list.get(i).getRepeatType().equals("")) {
                        repeatType = 0;
                    } else {

                        // This keeps the text from the first "=" to the next ";". "RRULE:FREQ=WEEKLY"
                        // and "RRULE:FREQ=WEEKLY;BYDAY=MO" both give "WEEKLY", which maps to 2.
                        String str = list.get(i).getRepeatType().substring(list.get(i).getRepeatType().indexOf("=") + 1, list.get(i).getRepeatType().length()).split(";")[0];

                        if (str.equals("DAILY")) {
                            repeatType = 1;
                        } else if (str.equals("WEEKLY")) {
                            repeatType = 2;
                        } else if (str.equals("MONTHLY")) {
                            repeatType = 3;
                        } else if (str.equals("YEARLY")) {
                            repeatType = 4;
                        } else {
                            repeatType = 0;
                        }
                    }

                    // One request per entry, fired without waiting for the previous one; i goes
                    // along so the callback can tell whether it answers the last entry. time /
                    // 1000 drops the last three digits, e.g. 12345 becomes 12.
                    setTravel(LoginManager.getInstance().getToken(SyncGoogleActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(SyncGoogleActivity.this),
                            list.get(i).getTitle(),
                            time / 1000,
                            isAllDay,
                            repeatType,
                            i);
                }
            }
        });
    }

    /**
     * Posts one reminder as a JSON body built from the params map, with a progress dialog shown
     * from onBefore to onAfter. Only the response carrying the last index can show the success
     * message and close the screen, and only when its code is 11.
     */
    private void setTravel(String token, String deviceId, String title, long time, int isAllDay, int repeatType, int index) {
        String url = APIs.getHostApiUrl() + APIs.SET_TRAVEL;

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("name", title);
        params.put("time", time);
        params.put("allday", isAllDay);
        params.put("repeatType", repeatType);

        Log.d("SetTravelModel", "onResponse------>" + title);
        Log.d("SetTravelModel", "onResponse------>" + time);
        Log.d("SetTravelModel", "onResponse------>" + isAllDay);
        Log.d("SetTravelModel", "onResponse------>" + repeatType);

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json"))
                .content(new Gson().toJson(params))
                .build()
                .execute(new ResultCallback<SetTravelModel>() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        SyncGoogleActivity.this.showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        SyncGoogleActivity.this.dissMissProgressbarDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the user sees no message, and the loop's other
                        // requests go on independently.
                        Log.d("SetTravelModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(SetTravelModel response, int id) {
                        Log.d("SetTravelModel", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {   // 闹钟设置成功
                            // Responses may arrive in any order; earlier indices that succeed show
                            // nothing.
                            if (index == (list.size() - 1)) {
                                Toast.makeText(SyncGoogleActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else if (response.getCode() == -12) { //  设备不在线，不能进行下发，用提示告诉用户
                            Toast.makeText(SyncGoogleActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("SetTravelModel", "onResponse------>" + response.getCode());
                        }
                    }

                });
    }

    /**
     * 同步Google日历
     */
    private void syncGoogleCalendar() {

        // The network calls and the blocking browser authorization must run off the main thread.
        // The events are gathered on this thread, then handed to the main thread, which alone
        // reads the list.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    NetHttpTransport HTTP_TRANSPORT = new NetHttpTransport();
                    // getCredentials runs here on the worker thread and may block until the user
                    // finishes signing in through the browser.
                    Calendar service = new Calendar.Builder(HTTP_TRANSPORT, JSON_FACTORY, getCredentials(HTTP_TRANSPORT))
                            .setApplicationName(APPLICATION_NAME)
                            // The service's address: a setting, the library's by default.
                            .setRootUrl(System.getProperty("googleCalendarUrl", Calendar.DEFAULT_ROOT_URL))
                            .build();

                    Events events = service.events().list("primary").execute(); // 获取主日历的所有事件

                    List<Event> items = events.getItems();
                    // With no events nothing is posted to the main thread, so the list and the
                    // views stay as they were.
                    if (items.isEmpty()) {
                        Log.d("MainActivity", "No upcoming events found.");
                    } else {
                        System.out.println("Upcoming events");
                        // Collected in a local list so that the shared list is only touched on the
                        // main thread.
                        final List<SyncGoogleModel> loaded = new ArrayList<>();
                        for (Event event : items) {
                            DateTime start = event.getStart().getDateTime();
                            // All-day events carry a date instead of a date-time, so the start
                            // falls back to the date.
                            if (start == null) {
                                start = event.getStart().getDate();
                            }
                            Log.d("MainActivity111", start.toString() + "");

                            Log.d("MainActivity222", event.getSummary() + "");

                            syncGoogleModel = new SyncGoogleModel();
                            syncGoogleModel.setTitle(event.getSummary());
                            syncGoogleModel.setTime(start.toString());
                            // The same start string goes into both fields; the sync loop later
                            // decides all-day or timed by looking for "T".
                            syncGoogleModel.setAllDay(start.toString());

                            List<String> feed = event.getRecurrence();
                            if (feed != null) {
                                // Each recurrence line overwrites the one before, so only the last
                                // line is kept.
                                for (String str : feed) {
                                    syncGoogleModel.setRepeatType(str);
                                }
                            } else {
                                syncGoogleModel.setRepeatType("");
                            }

                            loaded.add(syncGoogleModel);
                        }
                        Log.d("MainActivity333", loaded.size() + "");
                        // Shown at once, as the screen may have resumed before the events came.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                list.addAll(loaded);
                                recyclerView.setVisibility(View.VISIBLE);
                                startSync.setVisibility(View.VISIBLE);

                                syncGoogleAdapter = new SyncGoogleAdapter(SyncGoogleActivity.this);
                                syncGoogleAdapter.setNewData(list);
                                recyclerView.setAdapter(syncGoogleAdapter);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure, from authorization to listing, is printed and otherwise
                    // ignored, leaving the screen without events.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static final String APPLICATION_NAME = "GoogleCalendar";
    private static final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();
    /**
     * Relative to the app's files directory; see getCredentialsDir.
     */
    private static final String CREDENTIALS_FOLDER = "/provistacarettscredentials";  // 授权凭据保存的目录

    private static final String PATH = CREDENTIALS_FOLDER;// 这里定义的是一个静态字段

    /**
     * Read-only calendar access is the only scope requested.
     */
    private static final List<String> SCOPES = Collections.singletonList(CalendarScopes.CALENDAR_READONLY);

    /**
     * Loads the client secrets from the client_id.json asset and makes sure the credential
     * directory exists. It then builds a flow that stores tokens in that directory and requests
     * offline access, which yields a refresh token. The stored credential for the fixed id "user"
     * is then reused or renewed by authorize.
     */
    private Credential getCredentials(final NetHttpTransport HTTP_TRANSPORT) throws IOException {

        // Load client secrets.
        InputStream in = getResources().getAssets().open("client_id.json");

        GoogleClientSecrets clientSecrets =
                GoogleClientSecrets.load(JSON_FACTORY, new InputStreamReader(in));

        // Build flow and trigger user authorization request.
        File file = getCredentialsDir();

        if (!file.exists()) {
            file.mkdirs();
        }

        GoogleAuthorizationCodeFlow flow = new GoogleAuthorizationCodeFlow.Builder(
                HTTP_TRANSPORT, JSON_FACTORY, clientSecrets, SCOPES)
                .setDataStoreFactory(new FileDataStoreFactory(file))
                .setAccessType("offline")
                // The sign-in and token addresses of the client file (the builder alone takes Google's).
                .setAuthorizationServerEncodedUrl(clientSecrets.getDetails().getAuthUri())
                .setTokenServerUrl(new GenericUrl(clientSecrets.getDetails().getTokenUri()))
                .build();
        return authorize("user", flow, new LocalServerReceiver());
    }

    /**
     * File(parent, child) treats PATH, leading slash included, as a child path, so the folder lies
     * inside getFilesDir().
     */
    private File getCredentialsDir() {
        return new File(getFilesDir(), PATH);
    }

    /**
     * Reuses the stored credential when it has a refresh token, has no known expiry, or has more
     * than 60 seconds left. For example, no refresh token and 30 seconds left fails all three
     * tests. In that case it opens the sign-in page, blocks in waitForCode until the local
     * receiver gets the redirect, exchanges the code for tokens and stores them. The finally block
     * stops the receiver on every path, exceptions included.
     */
    public Credential authorize(final String userId, GoogleAuthorizationCodeFlow flow,
                                final LocalServerReceiver receiver) throws IOException {
        try {
            Credential credential = flow.loadCredential(userId);
            if (credential != null
                    && (credential.getRefreshToken() != null
                    || credential.getExpiresInSeconds() == null
                    || credential.getExpiresInSeconds() > 60)) {
                return credential;
            } else {
                // open in browser
                String redirectUri = receiver.getRedirectUri();
                AuthorizationCodeRequestUrl authorizationUrl =
                        flow.newAuthorizationUrl().setRedirectUri(redirectUri);
                onAuthorization(authorizationUrl);
                // receive authorization code and exchange it for an access token
                String code = receiver.waitForCode();
                TokenResponse response = flow.newTokenRequest(code).setRedirectUri(redirectUri).execute();
                // store credential and return it
                return flow.createAndStoreCredential(response, userId);
            }
        } finally {
            receiver.stop();
        }
    }

    private void onAuthorization(AuthorizationCodeRequestUrl authorizationUrl) {
        Uri uri = Uri.parse(authorizationUrl.build());

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Hands the built URL to whichever app handles ACTION_VIEW; this is called from the worker
        // thread inside authorize.
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the credential directory's contents, so the next load of this screen finds no
        // stored credential and asks for sign-in again.
        FileUtils.deleteAllInDir(getCredentialsDir().getAbsolutePath());
        Log.d("MainActivity", "onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MainActivity", "onResume");

        // Events already loaded are shown again on each resume, and the adapter is rebuilt each
        // time.
        if (list.size() > 0) {
            // Restores the already loaded list when the screen comes back to the foreground; an
            // empty list leaves the views untouched.
            recyclerView.setVisibility(View.VISIBLE);
            startSync.setVisibility(View.VISIBLE);

            syncGoogleAdapter = new SyncGoogleAdapter(SyncGoogleActivity.this);
            syncGoogleAdapter.setNewData(list);
            recyclerView.setAdapter(syncGoogleAdapter);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("MainActivity", "onRestart");
    }

}
