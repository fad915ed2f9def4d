// Stand-in for the analytics library: the session's app tag that goes with each session event.
package com.umeng.a;

import android.content.Context;

public final class b {

    public static Object a(Context context) {
        return context.getPackageName();
    }
}
