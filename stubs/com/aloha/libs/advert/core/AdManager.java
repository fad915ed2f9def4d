// Stand-in for the ad mediation library's manager, one per key. It fills each requested type with a
// plain placeholder AdItem named after the request's unit id and reports it on the main thread; a
// request with no type or no unit id fails.
package com.aloha.libs.advert.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.nativeads.ViewBinder;

import java.util.HashMap;
import java.util.Map;

public final class AdManager {

    private static final Map<String, AdManager> instances = new HashMap<>();

    public AdLoadListener listener;
    /** Where the caller wants its results; the stand-in reports on the main thread. */
    public Object handler;
    public ViewBinder viewBinder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AdManager getInstance(String key) {
        AdManager manager = instances.get(key);
        if (manager == null) {
            manager = new AdManager();
            instances.put(key, manager);
        }
        return manager;
    }

    public void loadAd(Context context, AdParams params, int type) {
        String unitId = "";
        for (String id : new String[]{params.nativeAdId, params.mobId, params.mopubId, params.fbVideoId, params.mobVideoId}) {
            if (!TextUtils.isEmpty(id)) {
                unitId = id;
                break;
            }
        }
        final AdItem ad = type == 0 || unitId.isEmpty() ? null : new AdItem(this, type, unitId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onAdLoadFailed(-1, "no ad to fill");
                } else {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    /** Loads one ad for each type bit in flags. */
    public void loadAds(Context context, AdParams params, int flags) {
        if (flags == 0) {
            loadAd(context, params, 0);
        }
        for (int bit = 1; bit != 0; bit <<= 1) {
            if ((flags & bit) != 0) {
                loadAd(context, params, bit);
            }
        }
    }

    /** Drops the results not yet reported. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
