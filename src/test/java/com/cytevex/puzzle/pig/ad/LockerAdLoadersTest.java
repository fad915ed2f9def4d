/*
 * Robolectric tests of the lock-screen ad loaders and of the callback the app gives the
 * lock-screen library. Before each test the remote config is fetched back to its defaults and both
 * singleton loaders are cleared; a test then sets config keys or stored show times, runs a loader
 * through load and a main-looper idle, and checks what its listener received, the ad types handed
 * over, and the show times kept in SharedPrefs.
 */
package com.cytevex.puzzle.pig.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.aloha.libs.advert.NativeAdLoader;
import com.aloha.libs.advert.core.AdItem;
import com.aloha.libs.advert.core.AdLoadListener;
import com.aloha.libs.locker.LockerApi;
import com.cytevex.puzzle.pig.LocalApplication;
import com.cytevex.puzzle.pig.SharedPrefs;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class LockerAdLoadersTest {

    /** Records what a loader hands to its listener. */
    static final class Received implements AdLoadListener, com.facebook.ads.AdListener {
        /**
         * AdItems from native loaders and Facebook Ads from the boost loader share this list, so
         * each test casts by the loader it used.
         */
        final List<Object> ads = new ArrayList<>();
        /**
         * Counted only through the Facebook listener, on the boost ad's impression.
         */
        int impressions;

        public void onAdLoaded(AdItem ad) {
            ads.add(ad);
        }

        public void onAdLoadFailed(int code, String msg) {
        }

        public void onAdShown() {
        }

        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        }

        public void onAdLoaded(com.facebook.ads.Ad ad) {
            ads.add(ad);
        }

        public void onAdClicked(com.facebook.ads.Ad ad) {
        }

        public void onLoggingImpression(com.facebook.ads.Ad ad) {
            impressions++;
        }
    }

    /** Fresh config from the stand-in's server, and the locker singletons made anew. */
    @Before
    public void reset() throws Exception {
        // Fetching restores default values and undoes keys an earlier test set with set(); the
        // callback test shows a style of 5 falling back to 2 after a fetch.
        FirebaseRemoteConfig.getInstance().fetch();
        // Both loaders keep their singleton in a private static field named instance; nulling it
        // by reflection keeps a loader, and its cached ads, from passing into the next test or
        // gate.
        for (Class<?> type : new Class<?>[]{LockerBannerAdLoader.class, LockerBoostAdLoader.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private static void idle() {
        // Loaders deliver fresh ads through posted main-looper work, so nothing reaches a listener
        // until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long stored(String key) {
        return SharedPrefs.getLong(LocalApplication.instance, key);
    }

    private static int type(Object ad) {
        return ((AdItem) ad).getAdType();
    }

    @Test
    public void lockerCallbackGivesStyleRefreshesConfigAndReportsEvents() throws Exception {
        LockerApi.Callback callback = LockerApi.callback;
        assertTrue(callback instanceof LockerApiCallback);
        // The style is stored as text and read back as the number 5.
        FirebaseRemoteConfig.getInstance().set("locker_style", "5");
        assertEquals(5, callback.getLockerStyle());

        // startTask's work is watched through AsyncTask's shared pool: a rise in its
        // completed-task count marks the fetch as finished, and the loop gives up after 500 × 10
        // ms = 5 s.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        callback.startTask();
        for (int i = 0; i < 500 && pool.getCompletedTaskCount() == done; i++) {
            Thread.sleep(10);
        }
        // The finished fetch replaced the value set above with the default.
        assertEquals(2, callback.getLockerStyle());

        callback.onEvent("locker_opened");
        // onEvent writes "event " plus the name under the Analytics log tag.
        assertEquals("event locker_opened", ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }

    private static Received load(NativeAdLoader loader) {
        Received received = new Received();
        loader.setListener(received);
        // Native loaders take a context here; the boost loader's load() takes none.
        loader.load(LocalApplication.appContext);
        idle();
        return received;
    }

    @Test
    public void lockerBannerHandsFirstAdCachesNextAndStoresShowTime() {
        LockerBannerAdLoader loader = LockerBannerAdLoader.getInstance();
        Received received = load(loader);
        assertEquals(1, received.ads.size());
        assertEquals(2, type(received.ads.get(0)));
        ((AdItem) received.ads.get(0)).getNativeAd().markShown();
        assertTrue(stored("l.l.m.a.s.t") > 0);

        loader.destroy();
        // No idle before the check: the type-8 ad arrives during load itself, from what the first
        // load cached.
        loader.load(LocalApplication.appContext);
        assertEquals(8, type(received.ads.get(1)));
    }

    @Test
    public void lockerBannerDropsExpiredCachedAds() {
        // A negative lifetime makes the cached type-8 ad count as expired, so the second load
        // discards it, fetches again after idle and hands a type-2 ad, like the first load.
        FirebaseRemoteConfig.getInstance().set("lock_m_ad_exp", "-1");
        LockerBannerAdLoader loader = LockerBannerAdLoader.getInstance();
        Received received = load(loader);
        loader.destroy();
        loader.load(LocalApplication.appContext);
        idle();
        assertEquals(2, received.ads.size());
        assertEquals(2, type(received.ads.get(1)));
    }

    /** Each gate is a config value, or a show time (no value) stored now; with it, nothing loads. */
    private void assertNothingLoads(String[][] gates, boolean boost) throws Exception {
        // Each gate runs alone after a fresh reset(), so one gate's setting cannot leak into the
        // next check.
        for (String[] gate : gates) {
            reset();
            if (gate[1] == null) {
                // A null value means the key is a show time; storing the current time makes it
                // look as if an ad was shown a moment ago.
                SharedPrefs.putLong(LocalApplication.instance, gate[0], System.currentTimeMillis());
            } else {
                FirebaseRemoteConfig.getInstance().set(gate[0], gate[1]);
            }
            Received received = boost ? loadBoost(LockerBoostAdLoader.getInstance()) : load(LockerBannerAdLoader.getInstance());
            // The message names the gate that let an ad through.
            assertTrue(gate[0] + "=" + gate[1], received.ads.isEmpty());
        }
    }

    @Test
    public void lockerBannerLoadsNothingWhenAGateIsClosed() throws Exception {
        // Gates: switch off, "1" which is not a min-max pair, "x-5" and "2-5" which the installed
        // version falls outside, an empty type list, and a show just now.
        assertNothingLoads(new String[][]{{"lock_m_ad_eb", "false"}, {"lock_ad_target_vc", "1"}, {"lock_ad_target_vc", "x-5"},
                {"lock_ad_target_vc", "2-5"}, {"lock_m_ad_tp", ""}, {"l.l.m.a.s.t", null}}, false);
    }

    private static Received loadBoost(LockerBoostAdLoader loader) {
        Received received = new Received();
        loader.setListener(received);
        // Unlike the native loaders, this load takes no context.
        loader.load();
        idle();
        return received;
    }

    @Test
    public void lockerBoostReusesAdAndReleasesItOnlyAfterImpression() {
        LockerBoostAdLoader loader = LockerBoostAdLoader.getInstance();
        // The boost loader hands a Facebook InterstitialAd, not an AdItem.
        com.facebook.ads.InterstitialAd ad = (com.facebook.ads.InterstitialAd) loadBoost(loader).ads.get(0);
        // Releasing an ad that has not been shown keeps it, so the next load hands back the very
        // same object.
        loader.release();
        Received received = loadBoost(loader);
        assertSame(ad, received.ads.get(0));

        // show() fires the impression callback; only after that is the show time stored and does
        // release() let the ad go.
        ad.show();
        assertEquals(1, received.impressions);
        assertTrue(stored("l.l.b.a.s.t") > 0);
        loader.release();
        // Without this, the show time just stored would keep the gate closed, as the l.l.b.a.s.t
        // case in lockerBoostLoadsNothingWhenAGateIsClosed shows; with a zero wait, a new ad
        // loads.
        FirebaseRemoteConfig.getInstance().set("lock_b_ad_dur", "0");
        assertNotSame(ad, loadBoost(loader).ads.get(0));
    }

    @Test
    public void lockerBoostLoadsNothingWhenAGateIsClosed() throws Exception {
        // "1-x" parses min 1 but leaves max at 0, a range no version fits.
        assertNothingLoads(new String[][]{{"lock_b_ad_eb", "false"}, {"lock_ad_target_vc", "2-5"}, {"lock_ad_target_vc", "1-x"},
                {"l.l.b.a.s.t", null}}, true);
    }

    @Test
    public void rewardVideoRequestsTypeBitsCachesAndWaitsAfterShow() {
        // Types are given as |-separated values; the first ad handed is type 2, and a type-8 ad is
        // held for the next load.
        FirebaseRemoteConfig.getInstance().set("launch_video_ad_s_tp", "8|16|2");
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        Received received = load(loader);
        assertEquals(1, received.ads.size());
        assertEquals(2, type(received.ads.get(0)));
        ((AdItem) received.ads.get(0)).getNativeAd().markShown();
        // The reward loader keeps its own show-time key, separate from the banner's.
        assertTrue(stored("l.l.vi.ad.s.t") > 0);

        loader.destroy();
        loader.load(LocalApplication.appContext);
        // Handed during load, without idle, so it came from the cache.
        assertEquals(8, type(received.ads.get(1)));
        loader.destroy();
        loader.load(LocalApplication.appContext);
        // The cache is now empty and the show time just stored holds back a new fetch, so even
        // after idle the list stays at two.
        idle();
        assertEquals(2, received.ads.size());
    }

    @Test
    public void rewardVideoDropsExpiredCachedAds() {
        // Same expiry check as the banner's, with the reward loader's own lifetime key.
        FirebaseRemoteConfig.getInstance().set("launch_video_ad_exp_t", "-1");
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        Received received = load(loader);
        loader.destroy();
        loader.load(LocalApplication.appContext);
        idle();
        assertEquals(2, received.ads.size());
        assertEquals(2, type(received.ads.get(1)));
    }

    @Test
    public void rewardVideoLoadsNothingOutsideVersionRange() {
        // Read as VersionChecker reads ranges, "0-x" keeps max at 0 and "1" has no second bound;
        // "2-5" does not contain the installed version.
        for (String range : new String[]{"2-5", "0-x", "1"}) {
            FirebaseRemoteConfig.getInstance().set("launch_video_ad_ta_vc", range);
            // A new loader each round, since reset() clears only the two singletons.
            assertTrue(range, load(new RewardVideoAdLoader()).ads.isEmpty());
        }
    }
}
