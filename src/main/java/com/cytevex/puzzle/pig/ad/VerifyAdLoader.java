/*
 * Holds one ad from the "key_verify" ad manager. Its fields are public, so callers read ad,
 * loading and adLoader directly and must set listener before a result arrives. Each loaded ad is
 * stamped with its load time and replaces the one held before. getFirstAdType() reads the
 * configured type list for callers.
 */
package com.cytevex.puzzle.pig.ad;

import android.text.TextUtils;

import com.aloha.libs.advert.core.AdItem;
import com.aloha.libs.advert.core.AdLoadListener;
import com.cytevex.puzzle.pig.LocalApplication;
import com.cytevex.puzzle.pig.RemoteConfig;
import com.cytevex.puzzle.pig.SharedPrefs;

public final class VerifyAdLoader {

    public AdLoadListener listener;
    public com.aloha.libs.advert.core.AdManager adLoader;
    public AdItem ad;
    public boolean loading = false;
    /**
     * On show it writes "l.l.m.a.s.t", the same key as the locker banner loader's CHANNEL + "s.t",
     * so a verify ad being shown also delays locker banner requests.
     */
    private AdLoadListener adListener = new AdLoadListener() {

        @Override
        public final void onAdLoaded(AdItem _ad) {
            new StringBuilder("onAdLoaded: \u5e7f\u544a\u52a0\u8f7d\u6210\u529f").append(_ad.getAdType());
            _ad.setLoadTime(System.currentTimeMillis());
            ad = _ad;
            loading = false;
            listener.onAdLoaded(_ad);
        }

        @Override
        public final void onAdLoadFailed(int code, String msg) {
            new StringBuilder("onAdLoadFailed: code=").append(code).append(" msg=").append(msg);
            loading = false;
        }

        @Override
        public final void onAdShown() {
            SharedPrefs.putLong(LocalApplication.instance, "l.l.m.a.s.t", System.currentTimeMillis());
        }

    };

    public VerifyAdLoader() {
        adLoader = com.aloha.libs.advert.core.AdManager.getInstance("key_verify");
        adLoader.listener = adListener;
    }

    /**
     * Returns the first entry of "main_verify_ad_tp" that parses as an int: "x|4|8" gives 4, and
     * an empty or fully unparsable value gives 0.
     */
    public static int getFirstAdType() {
        int firstTp = 0;
        String tps = RemoteConfig.getInstance().getString("main_verify_ad_tp");
        if (!TextUtils.isEmpty(tps)) {
            for (String tp : tps.split("\\|")) {
                try {
                    firstTp = Integer.parseInt(tp);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return firstTp;
    }

}
