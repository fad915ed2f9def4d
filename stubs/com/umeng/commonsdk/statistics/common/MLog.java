// Stand-in for the analytics library's log.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public final class MLog {

    public static boolean DEBUG = false;

    public static void e(String msg) {
        Log.e("Analytics", msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e("Analytics", msg, t);
    }
}
