// Stand-in for the analytics library: reports an event to the Android log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

    public static void onEvent(Context context, String event) {
        Log.i("Analytics", "event " + event);
    }
}
