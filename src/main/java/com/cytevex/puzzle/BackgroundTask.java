/*
 * Runs one Remote Config fetch on AsyncTask's background pool and yields no result; the
 * constructor accepts a context but keeps nothing from it.
 */
package com.cytevex.puzzle;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Refreshes the remote config values from their server, so that the config-driven loaders read
 * current values.
 */
public class BackgroundTask extends AsyncTask<Void, Void, Void> {

    public BackgroundTask(Context context) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        FirebaseRemoteConfig.getInstance().fetch();
        return null;
    }
}
