package com.cytevex.puzzle.pig.ad;

import android.content.Context;
import android.graphics.Color;

import com.cytevex.puzzle.pig.RemoteConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdWrapper {

    protected AdView banner;

    public final AdView getBanner() {
        return banner;
    }

    public final void load(Context context, com.google.android.gms.ads.AdListener listener) {
        // Does nothing while the banner is loading or the "main_admob_banner_eb" switch is off.
        boolean loading = banner != null && banner.isLoading();
        if (loading || !RemoteConfig.getInstance().getBoolean("main_admob_banner_eb")) {
            return;
        }
        // The view is built once and reused. Each call only replaces the listener and sends a new
        // request.
        if (banner == null) {
            banner = new AdView(context);
            banner.setAdUnitId(RemoteConfig.getInstance().getString("main_admob_banner_id"));
            banner.setAdSize(AdSize.BANNER);
            banner.setBackgroundColor(Color.TRANSPARENT);
        }
        banner.setAdListener(listener);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
    }

    public final void destroy() {
        if (banner != null) {
            // The listener is cleared before destroy() runs. The view is then dropped, so a later
            // load() builds a new one.
            banner.setAdListener(null);
            banner.destroy();
            banner = null;
        }
    }

}
