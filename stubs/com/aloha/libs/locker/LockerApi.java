// Stand-in for the lock-screen library: only the callback that the app hands to it.
package com.aloha.libs.locker;

public final class LockerApi {

    public interface Callback {

        int getLockerStyle();

        void startTask();

        void onEvent(String msg);
    }

    /** The app's callback, handed over when the app starts. */
    public static Callback callback;
}
