// Stand-in for the analytics library: reports an event to the Android log.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class c {

    public static void a(Context context, String event) {
        Log.i("Analytics", "event " + event);
    }
}
