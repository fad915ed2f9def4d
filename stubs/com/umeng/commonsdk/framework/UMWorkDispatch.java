// Stand-in for the analytics library: reports a session event to the Android log.
package com.umeng.commonsdk.framework;

import android.content.Context;
import android.util.Log;

public final class UMWorkDispatch {

    public static void sendEvent(Context context, int code, Object tag, Object value) {
        Log.i("Analytics", "session event " + code + " " + tag + (value == null ? "" : " " + value));
    }
}
