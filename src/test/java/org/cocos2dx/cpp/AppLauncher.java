/*
 * Runs the app's whole flow in one Robolectric test that makes no assertions and leaves its output
 * to be read. The lock-screen part runs first against the callback LocalApplication registered;
 * then MainActivity is set up, and static MainActivity calls save and share a PNG written
 * beforehand into the files directory. Dialogs, stored show times, written files and the started
 * share intent are printed from Robolectric's shadows, and the main looper is idled after each
 * step so that posted work has run.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aloha.libs.advert.core.AdItem;
import com.aloha.libs.advert.core.AdLoadListener;
import com.aloha.libs.locker.LockerApi;
import com.cytevex.puzzle.pig.LocalApplication;
import com.cytevex.puzzle.pig.SharedPrefs;
import com.cytevex.puzzle.pig.ad.LockerBannerAdLoader;
import com.cytevex.puzzle.pig.ad.LockerBoostAdLoader;
import com.cytevex.puzzle.pig.ad.RewardVideoAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the app in Robolectric as Android would, does the lock-screen library's and the engine's
 * parts, and prints what each step produced. Run: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output, such as the Analytics tag, to the console so it
        // interleaves with the step lines.
        ShadowLog.stream = System.out;
        // Robolectric has already run LocalApplication.onCreate, so LockerApi.callback is set
        // before the activity exists.
        runLockScreen();

        System.out.println("== Android starts MainActivity");
        // setup() takes the activity through create, start and resume, as a launch would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs work the activity posted while starting, without moving the clock.
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only direct children of the content frame are listed; describe() walks into each one for
        // its texts.
        for (int i = 0; i < content.getChildCount(); i++) {
            System.out.println("view on screen: " + describe(content.getChildAt(i)));
        }
        printDialogs();

        System.out.println("== The engine writes Image_Save.png and saves it");
        // saveImage reads Image_Save.png from the files directory, and MainActivityTest shows that
        // a missing source ends in the not-saved message, so a 64×64 yellow PNG is written first.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "Image_Save.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity.saveImage();
        idle();
        // Saved pictures land in a folder named after app_name under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(com.ui.lib.R.string.app_name));
        for (File file : folder.listFiles()) {
            System.out.println("file written: " + file + " (" + file.length() + " bytes)");
        }
        // The newest dialog is the save-result message.
        System.out.println("dialog: " + shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        System.out.println("== The engine shares the picture");
        MainActivity.shareImage();
        // shareImage starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent printed below.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("intent started: " + chooser.getAction() + " \"" + chooser.getStringExtra(Intent.EXTRA_TITLE) + "\" -> "
                + send.getAction() + " type=" + send.getType() + " subject=" + send.getStringExtra(Intent.EXTRA_SUBJECT) + " text=" + send.getStringExtra(Intent.EXTRA_TEXT)
                + " stream=" + send.getParcelableExtra(Intent.EXTRA_STREAM));

        System.out.println("== The person closes the interstitial");
        // Every dialog still showing that has a closeButton is closed; idle() does not advance the
        // clock, so the next interstitial, due 60 s later per MainActivityTest, never appears
        // here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View close = dialog.findViewById(android.R.id.closeButton);
            if (close != null && dialog.isShowing()) {
                close.performClick();
            }
        }
        idle();
        printDialogs();

        System.out.println("== The person leaves the app");
        // Drives the rest of the lifecycle, where MainActivityTest expects the page-end event and
        // the banner released.
        controller.pause().stop().destroy();
    }

    /** The lock-screen library's part: the callback the app handed over, then its three ad loaders. */
    private void runLockScreen() throws Exception {
        System.out.println("== The lock screen uses the app's callback");
        // Per LockerAdLoadersTest, getLockerStyle follows the locker_style config key.
        LockerApi.Callback callback = LockerApi.callback;
        System.out.println("locker style: " + callback.getLockerStyle());
        // startTask's work is awaited through AsyncTask's shared pool; unlike LockerAdLoadersTest,
        // this waits with no time limit.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        callback.startTask();
        while (pool.getCompletedTaskCount() == done) {
            Thread.sleep(10);
        }
        System.out.println("background task finished");
        callback.onEvent("locker_shown");

        System.out.println("== The lock screen loads its ads");
        // Slot 0 receives the banner's ad and slot 1 the reward video's, filled by the printer
        // listeners.
        final AdItem[] held = new AdItem[2];
        LockerBannerAdLoader banner = LockerBannerAdLoader.getInstance();
        banner.setListener(printer("locker banner", held, 0));
        banner.load(LocalApplication.appContext);
        RewardVideoAdLoader reward = new RewardVideoAdLoader();
        reward.setListener(printer("reward video", held, 1));
        reward.load(LocalApplication.appContext);
        LockerBoostAdLoader boost = LockerBoostAdLoader.getInstance();
        // One-element array, so the anonymous listener can hand the loaded interstitial out.
        final com.facebook.ads.InterstitialAd[] boostAd = new com.facebook.ads.InterstitialAd[1];
        boost.setListener(new com.facebook.ads.AdListener() {
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                System.out.println("boost ad error: " + error.getErrorCode() + " " + error.getErrorMessage());
            }

            public void onAdLoaded(com.facebook.ads.Ad ad) {
                System.out.println("boost ad loaded");
                boostAd[0] = (com.facebook.ads.InterstitialAd) ad;
            }

            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                System.out.println("boost ad impression");
            }
        });
        boost.load();
        // One idle delivers the results of all three loads, which were only posted until now.
        idle();

        System.out.println("== The lock screen shows them");
        // Marking each ad shown stores its loader's show time, printed below; a slot stays null if
        // its load failed.
        for (AdItem ad : held) {
            if (ad != null) {
                ad.getNativeAd().markShown();
            }
        }
        if (boostAd[0] != null) {
            // show() fires the impression callback, after which the boost loader stores its show
            // time.
            boostAd[0].show();
        }
        // A key that still reads 0 was never stored, so that ad was not shown.
        for (String key : new String[]{"l.l.m.a.s.t", "l.l.vi.ad.s.t", "l.l.b.a.s.t"}) {
            System.out.println("stored " + key + " = " + SharedPrefs.getLong(LocalApplication.instance, key));
        }
        // Releasing after the impression lets the boost loader drop its ad, per
        // LockerAdLoadersTest.
        banner.destroy();
        reward.destroy();
        boost.release();
    }

    /**
     * Builds an AdLoadListener that prints each outcome and parks a loaded ad in held[slot] for
     * the showing step.
     */
    private static AdLoadListener printer(final String name, final AdItem[] held, final int slot) {
        return new AdLoadListener() {
            public void onAdLoaded(AdItem ad) {
                System.out.println(name + " ad handed over: type " + ad.getAdType() + ", " + ad.getNativeAd().getBody());
                held[slot] = ad;
            }

            public void onAdLoadFailed(int code, String msg) {
                System.out.println(name + " ad failed: " + code + " " + msg);
            }

            public void onAdShown() {
            }
        };
    }

    /**
     * getShownDialogs also returns dialogs already dismissed, so only those still showing are
     * printed.
     */
    private static void printDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog shown: " + dialog.getClass().getSimpleName() + " " + describe(dialog.getWindow().getDecorView()));
            }
        }
    }

    /** The view's class and the texts shown in it. */
    private static String describe(View view) {
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        return view.getClass().getSimpleName() + texts;
    }

    /**
     * Depth-first walk that appends each non-empty TextView text in brackets, in child order.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
