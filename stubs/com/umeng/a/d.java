// Stand-in for the analytics library's agent: its context a, its ready flags c and e, and page
// tracking b_3. Each call is written to the Android log.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class d {

    public Context a;
    public boolean c;
    public boolean e;
    public final Pages b_3 = new Pages();

    /** Readies the agent. */
    public void a() {
        c = true;
        e = true;
        Log.i("Analytics", "agent ready");
    }

    public static final class a_2 {

        private static final d agent = new d();

        public static d a() {
            return agent;
        }
    }

    public static final class Pages {

        /** A page starts. */
        public void a(String page) {
            Log.i("Analytics", "page start " + page);
        }

        /** A page ends. */
        public void b(String page) {
            Log.i("Analytics", "page end " + page);
        }
    }
}
