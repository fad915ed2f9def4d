/*
 * Process-wide singleton that supplies native ads for the locker banner through the "key_locker"
 * ad manager. load() first returns the ad it already holds, then tries the first unexpired ad in
 * its cache, and otherwise starts a new request when remote config allows one. Results come back
 * through adListener: the first ad becomes currentAd and goes to the caller's listener, and any
 * later ones are cached. onAdShown stores the show time that isLoadNeeded() measures its wait
 * from, and loading blocks a second request while one is pending.
 */
package com.cytevex.puzzle.pig.ad;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.aloha.libs.advert.NativeAdLoader;
import com.aloha.libs.advert.core.AdItem;
import com.aloha.libs.advert.core.AdLoadListener;
import com.cytevex.puzzle.pig.LocalApplication;
import com.cytevex.puzzle.pig.RemoteConfig;
import com.cytevex.puzzle.pig.SharedPrefs;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

public class LockerBannerAdLoader implements NativeAdLoader {

    /**
     * Prefix for this loader's SharedPrefs keys; CHANNEL + "s.t" holds the time an ad was last
     * shown.
     */
    private static final String CHANNEL = "l.l.m.a.";
    private static LockerBannerAdLoader instance;

    /**
     * Ads that arrived while currentAd was already set, each stamped with its load time so load()
     * can test expiry.
     */
    private final List<AdItem> cachedAds = new ArrayList<>();

    /**
     * The ad given to the listener; load() keeps returning it until destroy() clears it.
     */
    private AdItem currentAd;
    private com.aloha.libs.advert.core.AdManager adLoader;
    private AdLoadListener loadListener;
    /**
     * Installed on the ad manager in the constructor, so every result of loadAds() arrives here.
     */
    private AdLoadListener adListener = new AdLoadListener() {

        @Override
        public final void onAdLoaded(AdItem ad) {
            new StringBuilder("onAdLoaded: \u5e7f\u544a\u52a0\u8f7d\u6210\u529f").append(ad.getAdType());
            ad.setLoadTime(System.currentTimeMillis());
            // An ad that arrives while one is already held is cached rather than replacing it.
            if (currentAd != null) {
                cachedAds.add(ad);
                new StringBuilder("onAdLoaded: \u5df2\u7ecf\u52a0\u8f7d\u5230\u5e7f\u544a\u4e86\uff0c\u52a0\u5165\u7f13\u5b58 ").append(ad.getAdType());
            } else {
                loading = false;
                currentAd = ad;
                // loadListener is called without a null check, so setListener() must run before
                // the first ad arrives.
                loadListener.onAdLoaded(ad);
            }
        }

        @Override
        public final void onAdLoadFailed(int code, String msg) {
            new StringBuilder("onAdLoadFailed: code=").append(code).append(" msg=").append(msg);
            // Only the flag is reset; the caller's listener is not told, so it just receives no
            // onAdLoaded.
            loading = false;
        }

        @Override
        public final void onAdShown() {
            // Showing an ad starts the waiting period that isLoadNeeded() checks.
            SharedPrefs.putLong(LocalApplication.instance, CHANNEL + "s.t", System.currentTimeMillis());
        }
    };

    private boolean loading = false;

    //前N小时不加载广告
    private static boolean isLoadNeeded() {
        // A request is allowed only when the "lock_m_ad_eb" switch is on, at least "lock_m_ad_dur"
        // hours (default 1) have passed since the last show, and "lock_ad_target_vc" holds a
        // "min-max" pair that passes the version test below.
        if (!RemoteConfig.getInstance().getBoolean("lock_m_ad_eb"))
            return false;
        float time = RemoteConfig.getInstance().getFloat("lock_m_ad_dur", 1);
        // Hours become milliseconds: a value of 1.5 gives 1.5 × 3,600,000 = 5,400,000 ms.
        if (System.currentTimeMillis() - SharedPrefs.getLong(LocalApplication.instance, CHANNEL + "s.t") < time * 60 * 60 * 1000)
            return false;
        String target = RemoteConfig.getInstance().getString("lock_ad_target_vc");
        if (TextUtils.isEmpty(target))
            return false;
        // "3-10" splits into ["3", "10"]; any other number of parts is rejected.
        String[] targets = target.split("-");
        if (targets.length != 2) {
            return false;
        }
        int min = 0;
        int max = 0;
        // If a part is not a number, the exception is swallowed and the values parsed so far are
        // kept, so "x-5" leaves min at 0 and max at 0.
        try {
            min = Integer.parseInt(targets[0]);
            max = Integer.parseInt(targets[1]);
        } catch (Exception e) {
            new StringBuilder("needLoad: \u7248\u672c\u914d\u7f6e\u4e0d\u5408\u6cd5 target=[").append(min).append("-").append(max).append("]");
        }
        int currentVc = 1;
        // The compared value is 1, so the test passes when min is at most 1 and max is positive:
        // "1-5" passes, while "3-10" and "1-0" do not.
        if (currentVc < min || max <= 0) {
            new StringBuilder("needLoad: \u5f53\u524d\u7248\u672c\u672a\u5f00\u542f\u5e7f\u544a: current:").append(currentVc)
                    .append(" target:[").append(min).append("-").append(max).append("]");
            return false;
        }
        return true;
    }

    /**
     * Builds the ad-type bitmask by OR-ing each "|"-separated number in "lock_m_ad_tp": "2|8"
     * gives 10. Entries that fail to parse are skipped, and an empty value gives 0.
     */
    private static int getAdTypeFlags() {
        int flags = 0;
        String tps = RemoteConfig.getInstance().getString("lock_m_ad_tp");
        if (!TextUtils.isEmpty(tps)) {
            for (String tp : tps.split("\\|")) {
                try {
                    flags |= Integer.parseInt(tp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return flags;
    }

    /**
     * Private, so the only instance comes from getInstance(); the manager's listener is set once
     * here.
     */
    private LockerBannerAdLoader() {
        adLoader = com.aloha.libs.advert.core.AdManager.getInstance("key_locker");
        adLoader.listener = adListener;
    }

    @Keep
    public static synchronized LockerBannerAdLoader getInstance() {
        if (instance == null) {
            instance = new LockerBannerAdLoader();
        }
        return instance;
    }

    @Override
    public final void destroy() {
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        loading = false;
        adLoader.destroy();
    }

    @Override
    public final void load(Context context) {
        // A held ad is delivered again without any expiry check.
        if (currentAd != null) {
            if (loadListener != null) {
                loadListener.onAdLoaded(currentAd);
            }
            return;
        }
        // Every cached ad visited is removed, expired or not, and each expired one is destroyed.
        // The first unexpired one becomes currentAd and the rest stay cached: [expired A, fresh B,
        // C] leaves [C] with B held.
        if (cachedAds.size() > 0) {
            List<AdItem> delete = new ArrayList<>();
            for (AdItem ad : cachedAds) {
                delete.add(ad);
                float bannerCacheHours = RemoteConfig.getInstance().getFloat("lock_m_ad_exp", 1);
                // A load time of 0 never counts as expired. With "lock_m_ad_exp" at 1, an ad
                // loaded 90 minutes ago is expired, because 5,400,000 ms > 3,600,000 ms.
                boolean expired = ad.getLoadTime() != 0 && System.currentTimeMillis() - ad.getLoadTime() > bannerCacheHours * 60 * 60 * 1000;
                if (!expired) {
                    currentAd = ad;
                    loadListener.onAdLoaded(ad);
                    break;
                }
                ad.destroy();
            }
            // Removal waits until after the loop because removing inside the for-each would throw
            // ConcurrentModificationException.
            synchronized (cachedAds) {
                cachedAds.removeAll(delete);
            }
            // When every cached ad was expired, a new request starts below.
            if (currentAd != null) {
                return;
            }
        }
        // loading stays true until adListener reports a result, so repeated load() calls start no
        // overlapping request.
        if (isLoadNeeded() && !loading) {
            loading = true;
            com.aloha.libs.advert.core.AdParams adParams = new com.aloha.libs.advert.core.AdParams();
            adParams.baiduId = com.aloha.libs.advert.core.AdConfig.getBaiduId();
            adParams.applovinKey = com.aloha.libs.advert.core.AdConfig.getApplovinKey();
            // The native and mob ids are read directly from Firebase Remote Config in the
            // "configns:firebase" namespace; the other keys come from the library's AdConfig.
            adParams.nativeAdId = FirebaseRemoteConfig.getInstance().getString("lock_m_ad_id", "configns:firebase");
            adParams.mobId = FirebaseRemoteConfig.getInstance().getString("ad_k_g_mob_lock_id", "configns:firebase");
            adParams.extraKey = com.aloha.libs.advert.core.AdConfig.getExtraKey();
            // The bitmask from getAdTypeFlags() is passed along with the params, so remote config
            // chooses which ad types this request covers.
            adLoader.loadAds(context, adParams, getAdTypeFlags());
        }
    }

    @Override
    public final void setListener(AdLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public final void setHandler(Object handler) {
        // The handler is passed to the ad manager unchanged.
        adLoader.handler = handler;
    }
}
