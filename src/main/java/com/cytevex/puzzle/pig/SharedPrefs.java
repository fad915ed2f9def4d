/*
 * Static helpers that keep long values in one private preferences file, opening it through the
 * caller's context on every call.
 */
package com.cytevex.puzzle.pig;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one shared-preferences file.
 */
public final class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key) {
        // A key that was never written reads as 0.
        return prefs(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        // apply() saves to disk in the background, but the new value is visible to getLong right
        // away.
        prefs(context).edit().putLong(key, value).apply();
    }
}
