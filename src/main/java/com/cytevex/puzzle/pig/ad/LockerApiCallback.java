/*
 * Supplies LockerApi's callbacks. The lock-screen style is the remote "locker_style" long cast to
 * int, a background task is started on AsyncTask's shared thread pool, and event names are
 * forwarded to Umeng analytics.
 */
package com.cytevex.puzzle.pig.ad;

import android.os.AsyncTask;

import com.aloha.libs.locker.LockerApi;
import com.cytevex.puzzle.pig.LocalApplication;
import com.cytevex.puzzle.pig.RemoteConfig;
import com.umeng.analytics.MobclickAgent;

public class LockerApiCallback implements LockerApi.Callback {

    @Override
    public final int getLockerStyle() {
        return (int) RemoteConfig.getInstance().getLong("locker_style");
    }

    @Override
    public final void startTask() {
        new com.cytevex.puzzle.BackgroundTask(LocalApplication.instance).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void onEvent(String msg) {
        MobclickAgent.onEvent(LocalApplication.instance, msg);
    }
}
