// Stand-in for the analytics library: the session's app tag that goes with each session event.
package com.umeng.analytics;

import android.content.Context;

public final class SessionTag {

    public static Object get(Context context) {
        return context.getPackageName();
    }
}
