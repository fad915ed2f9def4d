// Stand-in for Facebook Audience Network: the interstitial. A load with a placement id is filled
// and reported on the main thread; one without reports an error. A show logs the impression.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class p implements a_2 {

    /** The load state; its b() tells whether an ad is loaded. */
    public final State a = new State();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private d listener;

    public p(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(d listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void b() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(p.this, new c(1001, "No fill"));
                    return;
                }
                a.loaded = true;
                listener.onAdLoaded(p.this);
            }
        });
    }

    /** Destroys the ad. */
    public void c() {
        mainHandler.removeCallbacksAndMessages(null);
        a.loaded = false;
        listener = null;
    }

    /** Shows the loaded ad; false when none is loaded. */
    public boolean show() {
        if (!a.loaded) {
            return false;
        }
        a.loaded = false;
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
        return true;
    }

    public static final class State {
        private boolean loaded;

        public boolean b() {
            return loaded;
        }
    }
}
