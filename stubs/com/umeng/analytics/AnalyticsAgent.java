// Stand-in for the analytics library's agent: its context, its ready flags and page tracking. Each
// call is written to the Android log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class AnalyticsAgent {

    private static final AnalyticsAgent instance = new AnalyticsAgent();

    public Context context;
    public boolean initialized;
    public boolean started;
    public final Pages pages = new Pages();

    public static AnalyticsAgent getInstance() {
        return instance;
    }

    /** Readies the agent. */
    public void init() {
        initialized = true;
        started = true;
        Log.i("Analytics", "agent ready");
    }

    public static final class Pages {

        public void onPageStart(String page) {
            Log.i("Analytics", "page start " + page);
        }

        public void onPageEnd(String page) {
            Log.i("Analytics", "page end " + page);
        }
    }
}
