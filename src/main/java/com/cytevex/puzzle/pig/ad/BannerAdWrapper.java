package com.cytevex.puzzle.pig.ad;

import android.content.Context;
import android.graphics.Color;

import com.cytevex.puzzle.pig.RemoteConfig;

public final class BannerAdWrapper {

    protected com.google.android.gms.ads.e banner;

    public final com.google.android.gms.ads.e getBanner() {
        return banner;
    }

    public final void load(Context context, com.google.android.gms.ads.AdListener listener) {
        // Does nothing when banner.a() reports true or the "main_admob_banner_eb" switch is off.
        boolean loaded = banner != null && banner.a();
        if (loaded || !RemoteConfig.getInstance().getBoolean("main_admob_banner_eb")) {
            return;
        }
        // The view is built once and reused. Each call only replaces the listener and sends a new
        // request.
        if (banner == null) {
            banner = new com.google.android.gms.ads.e(context);
            banner.setAdUnitId(RemoteConfig.getInstance().getString("main_admob_banner_id"));
            banner.setAdSize(com.google.android.gms.ads.d.a);
            banner.setBackgroundColor(Color.TRANSPARENT);
        }
        banner.setAdListener(listener);
        com.google.android.gms.ads.c adRequest = new com.google.android.gms.ads.c.a_2().a();
        banner.a(adRequest);
    }

    public final void destroy() {
        if (banner != null) {
            // The listener is cleared before d() runs. The view is then dropped, so a later load()
            // builds a new one.
            banner.setAdListener(null);
            banner.d();
            banner = null;
        }
    }

}
