/*
 * Loads reward video ads through the "key_reward" ad manager with the same hold-and-cache pattern
 * as the locker banner loader. load() returns the held ad again, otherwise takes an unexpired ad
 * from the cache, and otherwise starts requests. Unlike that loader it is not a singleton, and its
 * wait after the last show is "launch_video_ad_dur_sec" seconds rather than hours. It checks the
 * version through VersionChecker and makes one loadAd() call per enabled type bit. onAdShown
 * records the show time that the wait is measured from.
 */
package com.cytevex.puzzle.pig.ad;

import android.content.Context;
import android.text.TextUtils;

import com.aloha.libs.advert.NativeAdLoader;
import com.aloha.libs.advert.core.AdItem;
import com.aloha.libs.advert.core.AdLoadListener;
import com.cytevex.puzzle.pig.LocalApplication;
import com.cytevex.puzzle.pig.RemoteConfig;
import com.cytevex.puzzle.pig.SharedPrefs;
import com.cytevex.puzzle.pig.VersionChecker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

public final class RewardVideoAdLoader implements NativeAdLoader {

    /**
     * Called without a null check when an ad arrives or is taken from the cache, so setListener()
     * must run before load().
     */
    public AdLoadListener listener;
    /**
     * Package-private, like currentAd and loading, so other classes in this package can read the
     * cache state directly.
     */
    final List<AdItem> cachedAds = new ArrayList<>();
    AdItem currentAd;
    private com.aloha.libs.advert.core.AdManager adLoader;
    private AdLoadListener adListener = new AdLoadListener() {

        @Override
        public final void onAdLoaded(AdItem ad) {
            new StringBuilder("onAdLoaded: \u5e7f\u544a\u52a0\u8f7d\u6210\u529f").append(ad.getAdType());
            ad.setLoadTime(System.currentTimeMillis());
            // Later arrivals are cached instead of replacing the held ad.
            if (currentAd != null) {
                cachedAds.add(ad);
                new StringBuilder("onAdLoaded: \u5df2\u7ecf\u52a0\u8f7d\u5230\u5e7f\u544a\u4e86\uff0c\u52a0\u5165\u7f13\u5b58 ").append(ad.getAdType());
            } else {
                loading = false;
                currentAd = ad;
                listener.onAdLoaded(ad);
            }
        }

        @Override
        public final void onAdLoadFailed(int code, String msg) {
            new StringBuilder("onAdLoadFailed: code=").append(code).append(" msg=").append(msg);
            // Only the flag is reset; the listener is not told of the failure.
            loading = false;
        }

        @Override
        public final void onAdShown() {
            // This key is read back in load() to space requests apart.
            SharedPrefs.putLong(LocalApplication.instance, "l.l.vi.ad.s.t", System.currentTimeMillis());
        }

    };
    boolean loading = false;

    /**
     * Installs this loader's adListener on the "key_reward" manager, which replaces whatever
     * listener that object held.
     */
    public RewardVideoAdLoader() {
        adLoader = com.aloha.libs.advert.core.AdManager.getInstance("key_reward");
        adLoader.listener = adListener;
    }

    /**
     * ORs each "|"-separated number in "launch_video_ad_s_tp": "2|4" gives 6. Unparsable entries
     * are skipped, and an empty value gives 0.
     */
    private static int getAdTypeFlags() {
        int flags = 0;
        String tps = RemoteConfig.getInstance().getString("launch_video_ad_s_tp");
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
    public final void setListener(AdLoadListener adListener) {
        listener = adListener;
    }

    @Override
    public final void setHandler(Object handler) {
    }

    @Override
    public final void load(Context context) {
        // A held ad is delivered again without any expiry check.
        if (currentAd != null) {
            if (listener != null) listener.onAdLoaded(currentAd);
            return;
        }
        // Same cache drain as the locker banner loader. Every visited ad is removed, expired ones
        // are destroyed, and the first unexpired one is kept. With none kept, a request starts.
        if (cachedAds.size() > 0) {
            List<AdItem> delete = new ArrayList<>();
            for (AdItem ad : cachedAds) {
                delete.add(ad);
                float cacheHours = RemoteConfig.getInstance().getFloat("launch_video_ad_exp_t", 1);
                // A load time of 0 never expires. With "launch_video_ad_exp_t" at 0.5, an ad
                // loaded 40 minutes ago is expired, because 2,400,000 ms > 1,800,000 ms.
                boolean expired = ad.getLoadTime() != 0 && System.currentTimeMillis() - ad.getLoadTime() > cacheHours * 60 * 60 * 1000;
                if (!expired) {
                    currentAd = ad;
                    listener.onAdLoaded(ad);
                    break;
                }
                ad.destroy();
            }
            // Removal happens after the loop because removing inside the for-each would throw
            // ConcurrentModificationException.
            synchronized (cachedAds) {
                cachedAds.removeAll(delete);
            }
            if (currentAd != null) return;
        }

        // Seconds become milliseconds: 30 gives 30,000.
        int intervalLoadTime = (int) (RemoteConfig.getInstance().getLong("launch_video_ad_dur_sec") * 1000L);
        // The test uses >=, so a wait of 0 always passes.
        boolean shouldLoad = System.currentTimeMillis() - SharedPrefs.getLong(LocalApplication.instance, "l.l.vi.ad.s.t") >= intervalLoadTime;
        shouldLoad = shouldLoad && VersionChecker.isInRange(1, RemoteConfig.getInstance().getString("launch_video_ad_ta_vc"));//版本控制
        // loading blocks new requests until adListener reports a load or a failure.
        if (shouldLoad && !loading) {
            loading = true;
            com.aloha.libs.advert.core.AdParams adParams = new com.aloha.libs.advert.core.AdParams();
            adParams.fbVideoId = FirebaseRemoteConfig.getInstance().getString("lanch_vid_fb_ad_id", "configns:firebase");
            adParams.mobVideoId = FirebaseRemoteConfig.getInstance().getString("lanch_vid_mob_ad_id", "configns:firebase");
            adParams.videoKey = com.aloha.libs.advert.core.AdConfig.getVideoKey();
            // Bits 2, 4 and 8 each send their own request with the same params, so flags of 6 make
            // two calls, for types 2 and 4. Other bits are ignored here.
            int flags = getAdTypeFlags();
            if ((flags & 2) == 2) {
                new StringBuilder("loadNativeAd: \u52a0\u8f7d\u767e\u5ea6\u5e7f\u544a id=").append(adParams.baiduId);
                adLoader.loadAd(context, adParams, 2);
            }
            if ((flags & 4) == 4) {
                new StringBuilder("loadNativeAd: \u52a0\u8f7dApplovin\u5e7f\u544a key=").append(adParams.applovinKey);
                adLoader.loadAd(context, adParams, 4);
            }
            if ((flags & 8) == 8) {
                new StringBuilder("loadNativeAd: \u52a0\u8f7dMobvista\u5e7f\u544a id=").append(adParams.mobId);
                adLoader.loadAd(context, adParams, 8);
            }
        }
    }
}
