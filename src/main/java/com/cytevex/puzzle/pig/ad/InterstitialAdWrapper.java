package com.cytevex.puzzle.pig.ad;

import android.content.Context;

import com.google.android.gms.ads.h;
import com.cytevex.puzzle.pig.RemoteConfig;

/**
 * Wraps one interstitial whose unit id comes from "main_admob_interstitial_id".
 */
public final class InterstitialAdWrapper {

    protected h interstitial;

    public InterstitialAdWrapper(Context context, com.google.android.gms.ads.AdListener listener) {
        interstitial = new h(context);
        interstitial.a(RemoteConfig.getInstance().getString("main_admob_interstitial_id"));
        interstitial.a(listener);
    }

    public final void load() {
        try {
            com.google.android.gms.ads.c adRequest = new com.google.android.gms.ads.c.a_2().a();
            interstitial.a(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
            interstitial = null;
        }
    }

    public final void show() {
        if (interstitial != null && interstitial.a.a()) {
            interstitial.a();
        }
    }

    public final void destroy() {
        if (interstitial != null) {
            interstitial.a((com.google.android.gms.ads.AdListener) null);
            // Listener cleared before the reference is dropped, so no callback reaches it
            // afterwards.
            interstitial = null;
        }
    }

}
