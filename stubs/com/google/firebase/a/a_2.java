// Stand-in for Firebase Remote Config. Its server is replaced by remote_config.properties in stubs/,
// read at first use and again on each fetch().
package com.google.firebase.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class a_2 {

    private static final a_2 instance = new a_2();
    private Properties values;

    public static a_2 a() {
        return instance;
    }

    /** The value of key, or "" when unset. */
    public synchronized String b(String key, String namespace) {
        if (values == null) {
            fetch();
        }
        return values.getProperty(key, "");
    }

    /** Reads the values from the server again. */
    public synchronized void fetch() {
        Properties fetched = new Properties();
        try (InputStream in = a_2.class.getResourceAsStream("/remote_config.properties")) {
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
