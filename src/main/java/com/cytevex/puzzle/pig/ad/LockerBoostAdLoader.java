/*
 * Process-wide singleton that loads one Facebook Audience Network interstitial, using the
 * placement id read from remote config when the instance is first created. It is the ad's own
 * listener: onAdLoaded, onError and onLoggingImpression update the loading and timing state and
 * then forward to the listener set by setListener(). load() reuses a loaded, unexpired ad, and
 * otherwise requests one when isLoadNeeded() agrees. An impression records the show time that
 * spaces out later requests, and it allows release() to destroy the used ad.
 */
package com.cytevex.puzzle.pig.ad;

import android.content.pm.PackageManager;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.aloha.libs.advert.InterstitialAdLoader;
import com.cytevex.puzzle.pig.LocalApplication;
import com.cytevex.puzzle.pig.RemoteConfig;
import com.cytevex.puzzle.pig.SharedPrefs;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.InterstitialAd;

public class LockerBoostAdLoader implements InterstitialAdLoader, AdListener, ImpressionListener {

    /**
     * Prefix for SharedPrefs keys; CHANNEL + "s.t" stores the time of the last impression.
     */
    private static final String CHANNEL = "l.l.b.a.";
    private static LockerBoostAdLoader instance;
    private final String placementId;
    private InterstitialAd interstitialAd;
    private boolean loading;
    private AdListener adListener;
    /**
     * Set on each successful load; 0 means no load has completed since the ad object was created.
     */
    private long loadedTime;
    private boolean impressionLogged;
    /**
     * Read once from the package manager. It stays 0 if the lookup fails, which fails any range
     * whose min is above 0.
     */
    private int versionCode;

    private LockerBoostAdLoader(String _placementId) {
        placementId = _placementId;
        try {
            versionCode = LocalApplication.instance.getPackageManager().getPackageInfo(LocalApplication.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same gates as the locker banner loader, but with "lock_b_ad_eb" and
     * "lock_b_ad_dur". The app's real versionCode must lie within min..max inclusive: with "3-10",
     * versions 3 and 10 pass and 11 fails.
     */
    private boolean isLoadNeeded() {
        if (!RemoteConfig.getInstance().getBoolean("lock_b_ad_eb"))
            return false;
        float time = RemoteConfig.getInstance().getFloat("lock_b_ad_dur", 1);
        if (System.currentTimeMillis() - SharedPrefs.getLong(LocalApplication.instance, CHANNEL + "s.t") < time * 60 * 60 * 1000)
            return false;
        String target = RemoteConfig.getInstance().getString("lock_ad_target_vc");
        if (TextUtils.isEmpty(target))
            return false;
        String[] targets = target.split("-");
        if (targets.length != 2) {
            return false;
        }
        int min = 0;
        int max = 0;
        try {
            // A failed parse keeps the values parsed so far, so "a-b" gives 0-0, which only
            // versionCode 0 passes.
            min = Integer.parseInt(targets[0]);
            max = Integer.parseInt(targets[1]);
        } catch (Exception e) {
            new StringBuilder("needLoad: \u7248\u672c\u914d\u7f6e\u4e0d\u5408\u6cd5 target=[").append(min).append("-").append(max).append("]");
        }
        if (versionCode < min || versionCode > max) {
            new StringBuilder("needLoad: \u5f53\u524d\u7248\u672c\u672a\u5f00\u542f\u5e7f\u544a: current:").append(versionCode)
                    .append(" target:[").append(min).append("-").append(max).append("]");
            return false;
        }
        return true;
    }

    @Keep
    public static synchronized LockerBoostAdLoader getInstance() {
        if (instance == null) {
            instance = new LockerBoostAdLoader(RemoteConfig.getInstance().getString("lock_b_ad_id"));
        }
        return instance;
    }

    @Override
    public final void load() {
        // The existing ad is reused if it is loaded and is younger than "lock_b_ad_exp" hours.
        // A loadedTime of 0 never counts as expired.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            float time = RemoteConfig.getInstance().getFloat("lock_b_ad_exp", 1);
            // With "lock_b_ad_exp" at 2, an ad loaded 3 hours ago is expired (10,800,000 ms >
            // 7,200,000 ms), and it falls through to a new request on the same object.
            boolean expired = loadedTime != 0 && System.currentTimeMillis() - loadedTime > time * 60 * 60 * 1000;
            if (!expired) {
                if (adListener != null) {
                    adListener.onAdLoaded(interstitialAd);
                }
                return;
            }
        }
        if (isLoadNeeded() && !loading) {
            // A new InterstitialAd is created only when none exists, together with a reset of its
            // state fields; an expired ad is reloaded in place.
            if (interstitialAd == null) {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                loadedTime = 0;
                loading = false;
                impressionLogged = false;
                interstitialAd = new InterstitialAd(LocalApplication.instance, placementId);
                interstitialAd.setAdListener(this);
            }
            // Set before the request so that overlapping load() calls skip it until onAdLoaded or
            // onError clears the flag.
            loading = true;
            try {
                interstitialAd.loadAd();
            } catch (Exception e) {
                // A failure thrown synchronously drops the ad object, so the next load() builds a
                // fresh one.
                e.printStackTrace();
                loading = false;
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                interstitialAd = null;
            }
        }
    }

    @Override
    public final void setListener(AdListener listener) {
        adListener = listener;
    }

    @Override
    public final void release() {
        adListener = null;
        // The listener is always cleared, but the ad is destroyed only after an impression, so a
        // loaded ad that was never seen stays for the next load().
        if (impressionLogged && interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (adListener != null) {
            adListener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Clearing loading and stamping loadedTime here is what lets load() reuse the ad and apply
        // expiry to it.
        loading = false;
        loadedTime = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdLoaded(ad);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error only clears loading; the ad object is kept and the next load() retries it.
        loading = false;
        new StringBuilder("onError: ").append(adError.getErrorCode()).append(",").append(adError.getErrorMessage());
        if (adListener != null) {
            adListener.onError(ad, adError);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        impressionLogged = true;
        // This timestamp starts the "lock_b_ad_dur" wait checked by isLoadNeeded().
        SharedPrefs.putLong(LocalApplication.instance, CHANNEL + "s.t", System.currentTimeMillis());
        if (adListener != null) {
            adListener.onLoggingImpression(ad);
        }
    }

}
