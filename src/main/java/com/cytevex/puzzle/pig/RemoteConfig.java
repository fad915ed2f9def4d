/*
 * Singleton wrapper that reads every key as text from one fixed namespace and parses booleans and
 * numbers from that text, each typed getter falling back in its own way.
 */
package com.cytevex.puzzle.pig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Reads Firebase Remote Config values. Unset keys read as "", and numbers are parsed from the text.
 */
public final class RemoteConfig {

    private static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return instance;
    }

    public String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key, "configns:firebase");
    }

    public boolean getBoolean(String key) {
        // Gives true only for "true" in any letter case after trimming; empty or other text gives
        // false.
        return Boolean.parseBoolean(getString(key).trim());
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            // Empty, fractional or out-of-range text all land here, so "1.5" reads as 0.
            return 0;
        }
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return Float.parseFloat(getString(key).trim());
        } catch (NumberFormatException e) {
            // An unset key reads as "", so it returns defaultValue.
            return defaultValue;
        }
    }
}
