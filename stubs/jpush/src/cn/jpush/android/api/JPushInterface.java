// Stand-in for the JPush Android client's JPushInterface: no push service, it only keeps what it is told.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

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
