/*
 * On process start, stores the application context and itself in static fields for code without a
 * context, and hands the lock-screen library the app's callback.
 */
package com.cytevex.puzzle.pig;

import android.app.Application;
import android.content.Context;

import com.aloha.libs.locker.LockerApi;
import com.cytevex.puzzle.pig.ad.LockerApiCallback;

public class LocalApplication extends Application {

    public static Context appContext;
    public static LocalApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        LockerApi.callback = new LockerApiCallback();
    }
}
