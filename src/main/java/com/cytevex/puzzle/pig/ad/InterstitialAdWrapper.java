/*
 * Wraps one Google Mobile Ads interstitial whose unit id comes from remote config. The constructor
 * attaches the caller's listener, load() requests an ad, show() displays it only once it has
 * loaded, and destroy() detaches the listener. If a request throws, the field is left null, and
 * show() and destroy() then do nothing.
 */
package com.cytevex.puzzle.pig.ad;

import android.content.Context;

import com.cytevex.puzzle.pig.RemoteConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdWrapper {

    protected InterstitialAd interstitial;

    public InterstitialAdWrapper(Context context, com.google.android.gms.ads.AdListener listener) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(RemoteConfig.getInstance().getString("main_admob_interstitial_id"));
        interstitial.setAdListener(listener);
    }

    public final void load() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
            interstitial = null;
        }
    }

    public final void show() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public final void destroy() {
        if (interstitial != null) {
            interstitial.setAdListener(null);
            interstitial = null;
        }
    }

}
