// Stand-in for Firebase Remote Config. Its server is replaced by remote_config.properties in stubs/,
// read at first use and again on each fetch().
package com.google.firebase.remoteconfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private Properties values;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /** The value of key, or "" when unset. */
    public synchronized String getString(String key, String namespace) {
        if (values == null) {
            fetch();
        }
        return values.getProperty(key, "");
    }

    /** Reads the values from the server again. */
    public synchronized void fetch() {
        // Unlike Firebase, whose fetch is asynchronous and needs activation, this stub replaces
        // the values at once.
        Properties fetched = new Properties();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote_config.properties")) {
            fetched.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        values = fetched;
    }

    /** Sets one value, as the server would. */
    public synchronized void set(String key, String value) {
        if (values == null) {
            fetch();
        }
        values.setProperty(key, value);
    }
}
