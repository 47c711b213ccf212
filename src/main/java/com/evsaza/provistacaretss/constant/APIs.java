/*
 * Keeps the addresses the app talks to as process-wide static state: a current server host, the
 * relative paths of its endpoints, and a few whole addresses used as they are. setHostApiUrl is
 * what recomposes the three precomposed health addresses from a new host. The other setters only
 * change the value their own getter returns, so storing a China or overseas host does not move
 * requests until that host is passed to setHostApiUrl. A change is seen by every later reader in
 * the process, but not by strings a caller built or copied before it.
 */
package com.evsaza.provistacaretss.constant;

/**
 * The server's host and the paths of its endpoints. Requests go to getHostApiUrl() + a path.
 * The default host comes from the system property "hostApiUrl" (e.g. -DhostApiUrl=http://127.0.0.1:8090).
 */
public class APIs {
    /**
     * This must stay above the static block: static initialisers run in textual order, and moved
     * below it setHostApiUrl would receive null and the whole addresses would begin with "null".
     */
    private static String hostApiUrl = System.getProperty("hostApiUrl", "http://203.0.113.10:8090");

    // Paths of the three addresses below, which callers use whole (without the host).
    public static final String SPHYGMAMANAMETER_DATA_PATH = "/api/health/getBloodPressure";
    public static final String OXIMETER_DATA_PATH = "/api/health/getBloodOxygen";
    /**
     * Kept as separate constants so setHostApiUrl can rebuild the whole addresses below from any
     * host.
     */
    public static final String HEALTH_EXCEL_PATH = "/api/health/getExcel";

    // Whole addresses; setHostApiUrl keeps them on the current host.
    public static String GET_SPHYGMAMANAMETER_DATA;
    /**
     * Read at use time, so a caller that copied one of these before a host change keeps the old
     * host.
     */
    public static String GET_OXIMETER_DATA;
    public static String GET_HEALTH_EXCEL;

    static {
        // Fills the three whole addresses once at class load, so they are never null when first
        // read.
        setHostApiUrl(hostApiUrl);
    }

    /**
     * Returns the bare host; requests built from the relative paths further down append to it when
     * they are built, so they follow any host change without being recomposed.
     */
    public static String getHostApiUrl() {
        return hostApiUrl;
    }

    public static void setHostApiUrl(String url) {
        // Stored first so getHostApiUrl and the three whole addresses agree once the call returns;
        // no check is made, and a null url gives addresses beginning with "null".
        hostApiUrl = url;
        GET_SPHYGMAMANAMETER_DATA = url + SPHYGMAMANAMETER_DATA_PATH;
        GET_OXIMETER_DATA = url + OXIMETER_DATA_PATH;
        GET_HEALTH_EXCEL = url + HEALTH_EXCEL_PATH;
    }

    // The hosts LoginActivity's server choice sets ("China", "Overseas"); their defaults come from the
    // system properties "chinaHostApiUrl" and "overseasHostApiUrl".
    private static String chinaHostApiUrl = System.getProperty("chinaHostApiUrl", "http://203.0.113.10:8090");
    /**
     * The China default is the same string as hostApiUrl's default, so until a change the current
     * host is the China one; this default is a different host.
     */
    private static String overseasHostApiUrl = System.getProperty("overseasHostApiUrl", "http://api-overseas.example:8090");

    public static String getChinaHostApiUrl() {
        return chinaHostApiUrl;
    }

    /**
     * Changes only the stored China host; hostApiUrl and the whole health addresses keep their
     * values until setHostApiUrl is called with it.
     */
    public static void setChinaHostApiUrl(String url) {
        chinaHostApiUrl = url;
    }

    public static String getOverseasHostApiUrl() {
        return overseasHostApiUrl;
    }

    /**
     * As with the China setter, hostApiUrl is left untouched.
     */
    public static void setOverseasHostApiUrl(String url) {
        overseasHostApiUrl = url;
    }

    // Outside web services called by whole address. Their defaults come from the system properties
    // "baiduGeocoderUrl" and "googlePlacesUrl"; callers append the rest ("?location=...",
    // "autocomplete/json?...", "details/json?...").
    private static String baiduGeocoderUrl = System.getProperty("baiduGeocoderUrl", "http://api.map.baidu.com/geocoder/v2/");
    /**
     * Both defaults end with "/", which the appended parts rely on; a replacement should end with
     * "/" as well.
     */
    private static String googlePlacesUrl = System.getProperty("googlePlacesUrl", "https://maps.googleapis.com/maps/api/place/");

    public static String getBaiduGeocoderUrl() {
        return baiduGeocoderUrl;
    }

    public static void setBaiduGeocoderUrl(String url) {
        // Stored as given with no check; callers append "?location=..." straight onto it.
        baiduGeocoderUrl = url;
    }

    public static String getGooglePlacesUrl() {
        return googlePlacesUrl;
    }

    public static void setGooglePlacesUrl(String url) {
        googlePlacesUrl = url;
    }

    // The update check's whole address (AboutActivity, HomeFragment, HomeFragmentGoogle); its
    // default comes from the system property "updateUrl".
    private static String updateUrl = System.getProperty("updateUrl", "http://203.0.113.10:10005/appRecord/getUpdates");

    /**
     * This address is not built from hostApiUrl, so setHostApiUrl leaves it unchanged and it must
     * be set on its own.
     */
    public static String getUpdateUrl() {
        return updateUrl;
    }

    public static void setUpdateUrl(String url) {
        updateUrl = url;
    }

    // Account
    public static final String LOGIN = "/api/user/login";
    public static final String LOGOUT = "/api/user/logout";
    public static final String GET_THE_VERIFICATION_CODE = "/api/user/getRegisterCode";
    public static final String REGISTER = "/api/user/register";
    public static final String FORGOT_PASSWORD_GET_THE_VERIFICATION_CODE = "/api/user/getResetCode";
    public static final String FORGOT_PASSWORD = "/api/user/resetPassword";
    public static final String CHANGE_PASSWORD = "/api/user/changePassword";
    public static final String GET_USER_INFORMATION = "/api/user/getUserInfo";
    public static final String CHANGE_USER_NICKNAME = "/api/user/changeNickName";
    public static final String UPLOAD_HEAD_IMAGE = "/api/user/uploadHeadImage";
    public static final String SET_MINE_GENDER = "/api/user/setGender";
    public static final String SET_MINE_COUNTRY = "/api/user/setCountry";
    public static final String ACCOUNT_TRANSFER_ACQUISITION_VERIFICATION_CODE = "/api/user/getTransferCode";
    public static final String TRANSFER_OF_ACCOUNT_RIGHTS = "/api/user/transferAccount";

    // Devices and binding
    public static final String GET_ALL_DEVICE = "/api/device/getAllDevice";
    public static final String GET_SINGLE_DEVICE_ALL_INFORMATION = "/api/device/getDeviceInfo";
    public static final String BIND_DEVICE_STEP_1 = "/api/device/bind";
    public static final String IS_AGREE_USER_BINDING = "/api/device/agreeBinding";
    public static final String UNBIND_DEVICE = "/api/device/unbind";
    public static final String UPDATE_DEVICE = "/api/device/update";
    public static final String UPDATE_DEVICE_INFORMATION = "/api/device/updateInfo";
    public static final String CHANGE_DEVICE_HEAD_IMAGE = "/api/device/uploadHeadImage";
    public static final String GET_DEVICE_LOCATION = "/api/device/getLocation";
    public static final String SEND_LOCATION_QUERY = "/api/device/locateNow";
    public static final String COMMON_ADDRESS_DETECTED = "/api/device/commonAddress";
    public static final String GET_MESSAGE_BY_DEVICE_ID = "/api/message/getByDevice";
    public static final String GET_WEATHER_INFORMATION = "/api/weather/get";

    // Device settings
    public static final String GET_DEVICE_SETTING_INFORMATION = "/api/device/getSetting";
    public static final String GET_DEVICE_PASSWORD = "/api/device/getPassword";
    public static final String SET_DEVICE_PASSWORD = "/api/device/setPassword";
    public static final String GET_DEVICE_BRIGHTNESS_AND_VOLUME = "/api/device/getBrightnessVolume";
    public static final String SET_DEVICE_BRIGHTNESS_AND_VOLUME = "/api/device/setBrightnessVolume";
    public static final String SET_DEVICE_LANGUAGE = "/api/device/setLanguage";
    public static final String SET_DEVICE_SCENE_MODE = "/api/device/setSceneMode";
    public static final String RESTART_OR_SHUT_DOWN = "/api/device/restartOrShutDown";
    public static final String RESET = "/api/device/reset";
    public static final String DEVICE_UPLOAD_FREQUENCY = "/api/device/setUploadFrequency";
    public static final String DEVICE_UPLOAD_MODE = "/api/device/setUploadMode";
    public static final String SET_AUDIO_MONITOR = "/api/device/setAudioMonitor";
    public static final String SET_AUTO_LISTEN = "/api/device/setAutoListen";
    public static final String SET_FIRE_WALL = "/api/device/setFirewall";
    public static final String SET_VOICE_MENU = "/api/device/setVoiceMenu";
    public static final String GET_CLASS_MODE = "/api/device/getClassMode";
    public static final String SET_CLASS_MODE = "/api/device/setClassMode";
    public static final String SET_FALL_DETECTION_SENSITIVITY_LEVEL = "/api/device/setFallLevel";
    public static final String SET_FALL_DETECTION_SENSITIVITY_SWITCH = "/api/device/setFallSwitch";
    public static final String SET_GOAL_STEP = "/api/device/setGoalStep";
    public static final String QUERY_BALANCE_TRAFFIC = "/api/device/queryBalanceTraffic";
    public static final String GET_BALANCE_TRAFFIC_LIST = "/api/device/getBalanceTrafficList";

    // SOS
    public static final String SET_SOS_STATE = "/api/sos/setState";
    public static final String SET_SOS_VOICE = "/api/sos/setVoice";
    public static final String UPLOAD_SOS_VOICE = "/api/sos/uploadVoice";
    public static final String DELETE_SOS_VOICE = "/api/sos/deleteVoice";
    public static final String GET_ALL_SOS_RECORD = "/api/sos/getRecords";

    // Wi-Fi
    public static final String SET_DEVICE_TO_SCAN = "/api/wifi/scan";
    public static final String GET_DEVICE_SCAN_WIFI_LIST = "/api/wifi/getScanList";
    public static final String INPUT_PASSWORD_FOR_DEVICE = "/api/wifi/inputPassword";
    public static final String GET_DEVICE_NEARBY_WIFI_LIST = "/api/wifi/getNearbyList";
    public static final String ADD_DEVICE_NEARBY_WIFI = "/api/wifi/addNearby";
    public static final String GET_WIFI_LIST = "/api/wifi/getList";
    public static final String DELETE_WIFI_GROUP = "/api/wifi/deleteGroup";
    public static final String GET_DEVICE_LOCATION_BY_ID = "/api/wifi/getLocationById";

    // Contacts and wearer
    public static final String GET_ALL_CONTACTS = "/api/contacts/getAll";
    public static final String ADD_CONTACTS = "/api/contacts/add";
    public static final String EDIT_CONTACTS = "/api/contacts/edit";
    public static final String DELETE_CONTACTS = "/api/contacts/delete";
    public static final String UPLOAD_CONTACTS_HEAD_IMAGE = "/api/contacts/uploadHeadImage";
    public static final String GET_WEARER_PROFILE = "/api/wearer/get";
    public static final String ADD_WEARER_PROFILE = "/api/wearer/add";
    public static final String EDIT_WEARER_PROFILE = "/api/wearer/edit";

    // Geo-fences
    public static final String ADD_CIRCLE_GEO_FENCE_2G = "/api/fence/add2G";
    public static final String ADD_CIRCLE_GEO_FENCE_4G = "/api/fence/add4G";
    public static final String DELETE_CIRCLE_GEO_FENCE_2G = "/api/fence/delete2G";
    public static final String DELETE_CIRCLE_GEO_FENCE_4G = "/api/fence/delete4G";
    public static final String GET_GEO_FENCE_LIST_2G = "/api/fence/getList2G";
    public static final String GET_GEO_FENCE_LIST_4G = "/api/fence/getList4G";

    // Timers
    public static final String ADD_2G_TIMER = "/api/timer/add2G";
    public static final String DELETE_2G_TIMER = "/api/timer/delete2G";
    public static final String GET_2G_TIMER_LIST = "/api/timer/getList2G";
    public static final String OPEN_OR_CLOSE_2G_TIMER = "/api/timer/switch2G";
    public static final String SET_4G_TIMER = "/api/timer/set4G";
    public static final String GET_4G_TIMER_SETTING = "/api/timer/get4G";
    public static final String GET_TIMEER_SWITCH = "/api/timer/getPowerSwitch";
    public static final String SET_TIMEER_SWITCH = "/api/timer/setPowerSwitch";

    // Alarm reminders
    public static final String GET_ALARM_LIST = "/api/alarm/getList";
    public static final String SET_ALARM_REMINDER = "/api/alarm/set";
    public static final String DELETE_ALARM_REMINDER = "/api/alarm/delete";
    public static final String ALARM_REMINDER_SWITCH = "/api/alarm/switch";

    // Travel (calendar)
    public static final String SET_TRAVEL = "/api/travel/add";
    public static final String EDIT_TRAVEL = "/api/travel/edit";
    public static final String DELETE_TRAVEL_OF_DAY = "/api/travel/deleteOfDay";
    public static final String GET_TRAVEL_OF_DAY = "/api/travel/getOfDay";
    public static final String GET_TRAVEL_OF_MONTH = "/api/travel/getOfMonth";

    // Tracks
    public static final String GET_DEVICE_TRACKS_HISTORY = "/api/track/getHistory";
    public static final String GET_TRACKS_OF_MONTH = "/api/track/getDaysOfMonth";

    // Health
    public static final String SEND_HEART_RATE = "/api/health/measureHeartRate";
    public static final String GET_HEART_RATE_HISTORY = "/api/health/getHeartRateHistory";
    public static final String GET_STEP_HISTORY = "/api/health/getStepHistory";

    // Rewards (lollipops)
    public static final String GET_LOLLIPOP = "/api/lollipop/get";
    public static final String SET_LOLLIPOP = "/api/lollipop/set";
    public static final String GET_LOLLIPOP_HISTORY = "/api/lollipop/getHistory";

    // Chat; UPLOAD_CHAT_FILE is followed by the device id
    public static final String GET_ALL_CHAT_HISTORY = "/api/chat/getAllHistory";
    public static final String GET_CHAT_HISTORY = "/api/chat/getHistory";
    public static final String DELETE_CHAT_HISTORY = "/api/chat/deleteHistory";
    /**
     * The trailing "/" is part of the path, so the device id is appended with no separator:
     * UPLOAD_CHAT_FILE + "42" gives "/api/chat/uploadFile/42".
     */
    public static final String UPLOAD_CHAT_FILE = "/api/chat/uploadFile/";
    /**
     * Sending and the group image use the /api/kidChat prefix, not /api/chat.
     */
    public static final String SEND_KID_CHAT_MESSAGE = "/api/kidChat/send";
    public static final String GET_GROUP_IMAGE = "/api/kidChat/getGroupImage";
}
