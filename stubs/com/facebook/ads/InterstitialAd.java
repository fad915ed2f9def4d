// Stand-in for Facebook Audience Network: the interstitial. A load with a placement id is filled
// and reported on the main thread; one without reports an error. A show logs the impression.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class InterstitialAd implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void loadAd() {
        // The stub fills any non-empty placement id without a network request, unlike Audience
        // Network, which fetches an ad.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(InterstitialAd.this, new AdError(1001, "No fill"));
                    return;
                }
                loaded = true;
                listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    /** Whether an ad is loaded. */
    public boolean isAdLoaded() {
        return loaded;
    }

    /** Destroys the ad. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        loaded = false;
        listener = null;
    }

    /** Shows the loaded ad; false when none is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        // Nothing is displayed; Audience Network opens a full-screen ad here.
        loaded = false;
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
        return true;
    }
}
