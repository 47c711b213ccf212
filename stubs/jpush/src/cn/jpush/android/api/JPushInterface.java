// Stand-in for the JPush Android client's JPushInterface: no push service, it only keeps what it is told.
// A run delivers a custom message as the client does: a broadcast of ACTION_MESSAGE_RECEIVED, with
// EXTRA_EXTRA, to the app (the constants have the client library's values).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Read by tests: the alias last set, and whether push is stopped. */
    public static String sAlias;
    public static boolean sStopped;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }
}
