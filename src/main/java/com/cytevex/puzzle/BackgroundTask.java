package com.cytevex.puzzle;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Refreshes the remote config values from their server, so that the config-driven loaders read
 * current values.
 */
public class BackgroundTask extends AsyncTask<Void, Void, Void> {

    public BackgroundTask(Context context) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        com.google.firebase.a.a_2.a().fetch();
        return null;
    }
}
