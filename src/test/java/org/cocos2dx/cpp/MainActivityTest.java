/*
 * Robolectric tests of MainActivity's start, ads, picture saving and sharing, and lifecycle
 * reports. Each test first fetches the remote config back to its defaults and may set keys, then
 * starts the activity and moves the paused main looper's clock by exact amounts, so delayed work
 * such as banner replacement and the next interstitial runs only when a test lets it. Results are
 * read from views in the content frame, shown dialogs, Analytics log lines, SharedPrefs show times
 * and files in external storage.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytevex.puzzle.pig.LocalApplication;
import com.cytevex.puzzle.pig.SharedPrefs;
import com.cytevex.puzzle.pig.ad.NativeAdDialog;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so that a test can drive pause, stop and destroy after start().
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void resetConfig() {
        // Undoes config keys that earlier tests set with set().
        FirebaseRemoteConfig.getInstance().fetch();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work already due after setup, but nothing scheduled for later.
        idle(Duration.ZERO);
        return controller.get();
    }

    private static void idle(Duration duration) {
        // Advances the looper clock by the given time, running every task that falls due on the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Banners are AdViews placed straight in the content frame; nested ones are not counted.
     */
    private static List<AdView> banners(MainActivity activity) {
        List<AdView> banners = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                banners.add((AdView) content.getChildAt(i));
            }
        }
        return banners;
    }

    private static List<Dialog> shown(Class<?> type) {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Exact class match, so shown(Dialog.class) counts the plain interstitial dialog and
            // not the NativeAdDialog.
            if (dialog.isShowing() && dialog.getClass() == type) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // Prefix match, so a log line may carry more text after the expected words.
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startKeepsScreenOnLoadsAdsAndReports() {
        MainActivity activity = start();
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
        assertTrue((activity.getWindow().getAttributes().flags & 128) != 0);
        assertEquals(1, banners(activity).size());
        // The plain dialog is the interstitial, the one with a closeButton.
        assertEquals(1, shown(Dialog.class).size());
        assertEquals(1, shown(NativeAdDialog.class).size());
        // The save-result dialog exists from the start, before any save.
        assertNotNull(MainActivity.saveResultDialog);
        assertTrue(logged("page start main"));
        assertTrue(logged("event start_pg"));
    }

    @Test
    public void bannerShowsAtTopAndIsReplacedAfterClick() {
        MainActivity activity = start();
        AdView first = banners(activity).get(0);
        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL (48 + 1).
        assertEquals(49, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);
        assertTrue(logged("event ad_rp_banner_show"));

        first.performClick();
        assertTrue(logged("event ad_rp_banner_cl"));
        // The replacement falls due exactly 8000 ms after the click: at 7999 ms the first banner
        // is still there, and one more millisecond removes it and adds a new one.
        idle(Duration.ofMillis(7999));
        assertEquals(first, banners(activity).get(0));
        idle(Duration.ofMillis(1));
        assertNull(first.getParent());
        assertEquals(1, banners(activity).size());
        assertTrue(banners(activity).get(0) != first);
    }

    @Test
    public void bannerSwitchOffShowsNoBanner() {
        FirebaseRemoteConfig.getInstance().set("main_admob_banner_eb", "false");
        assertTrue(banners(start()).isEmpty());
    }

    @Test
    public void closedInterstitialIsFollowedByAnotherAfterSixtySeconds() {
        start();
        // Closing hides the dialog once the looper runs; the next interstitial is due 60 s later,
        // so it is absent at 59 s and present at 60 s.
        shown(Dialog.class).get(0).findViewById(android.R.id.closeButton).performClick();
        idle(Duration.ZERO);
        assertTrue(shown(Dialog.class).isEmpty());
        idle(Duration.ofSeconds(59));
        assertTrue(shown(Dialog.class).isEmpty());
        idle(Duration.ofSeconds(1));
        assertEquals(1, shown(Dialog.class).size());
    }

    @Test
    public void verifyAdOpensDialogThatStoresShowTimeAndCloses() {
        start();
        Dialog dialog = shown(NativeAdDialog.class).get(0);
        assertEquals("Sample ad", ((TextView) dialog.findViewById(com.aloha.libs.advert.R.id.ad_title)).getText().toString());
        // With the config at its defaults, the body names the verify unit and type 1.
        assertEquals("Ad unit main-verify-fb-unit, type 1", ((TextView) dialog.findViewById(com.aloha.libs.advert.R.id.ad_summery)).getText().toString());
        assertEquals("Open", ((TextView) dialog.findViewById(com.aloha.libs.advert.R.id.ad_action)).getText().toString());
        // The verify ad stores its show time under the same key as the lock-screen banner.
        assertTrue(SharedPrefs.getLong(LocalApplication.instance, "l.l.m.a.s.t") > 0);
        // The close control comes from the app's own layout, not the ad library's.
        dialog.findViewById(com.sunrise.pepapigpuzzle.R.id.boost_res_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void verifyAdOfType128RendersThroughViewBinderLayout() {
        // The ad that loads is type 128, which the dialog draws by binding it into the
        // ViewBinder's layout.
        FirebaseRemoteConfig.getInstance().set("main_verify_ad_tp", "x|128|1");
        start();
        Dialog dialog = shown(NativeAdDialog.class).get(0);
        ViewGroup root = dialog.findViewById(com.sunrise.pepapigpuzzle.R.id.ad_root);
        // bindTo appends the inflated layout to ad_root, so it is the last child.
        View bound = root.getChildAt(root.getChildCount() - 1);
        assertNotNull(bound.findViewById(com.aloha.libs.advert.R.id.native_ad_main_image));
        assertEquals("Sample ad", ((TextView) bound.findViewById(com.aloha.libs.advert.R.id.ad_title)).getText().toString());
    }

    @Test
    public void verifyAdSwitchOffOpensNoDialog() {
        FirebaseRemoteConfig.getInstance().set("main_verify_ad_eb", "false");
        start();
        assertTrue(shown(NativeAdDialog.class).isEmpty());
    }

    private File pictureFolder(MainActivity activity) {
        return new File(Environment.getExternalStorageDirectory(), activity.getString(com.ui.lib.R.string.app_name));
    }

    private static void writeSource(MainActivity activity) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "Image_Save.png"))) {
            // A 4×4 PNG is enough for saveImage and shareImage to find and decode a source.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void savePictureWritesNumberedFileAndSaysSo() throws Exception {
        MainActivity activity = start();
        writeSource(activity);
        MainActivity.saveImage();
        idle(Duration.ZERO);
        String[] names = pictureFolder(activity).list();
        assertEquals(1, names.length);
        // The name is vehiclekidslearninggame, then four digits from 1000 to 9999, then .png.
        assertTrue(names[0], names[0].matches("vehiclekidslearninggame[1-9][0-9]{3}\\.png"));
        assertEquals("The picture has been saved.", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void savePictureWithoutSourceSaysNotSaved() {
        // Makes Robolectric's BitmapFactory return null for image data it cannot read, as Android
        // does, so the missing source shows up as a failed decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        start();
        MainActivity.saveImage();
        idle(Duration.ZERO);
        assertTrue(MainActivity.saveResultDialog.isShowing());
        assertEquals("The picture has not been saved.", shadowOf(MainActivity.saveResultDialog).getTitle().toString());
    }

    @Test
    public void sharePictureWritesFileAndOpensChooser() throws Exception {
        MainActivity activity = start();
        writeSource(activity);
        MainActivity.shareImage();
        // Sharing writes its copy into the picture folder under the source's name.
        File file = new File(pictureFolder(activity), "Image_Save.png");
        assertTrue(file.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("image/"));
        assertEquals(activity.getString(com.ui.lib.R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text carries a Play Store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void pauseAndResumeSendSessionEvents() {
        start();
        // Start logs two session codes and pause logs four more; the codes are checked only as
        // logged text.
        assertTrue(logged("session event 4103") && logged("session event 8198"));
        controller.pause();
        for (String code : new String[]{"4104", "4100", "4099", "4105"}) {
            assertTrue(code, logged("session event " + code));
        }
    }

    @Test
    public void closeEndsPageAndReleasesAds() {
        MainActivity activity = start();
        controller.pause().stop().destroy();
        assertTrue(logged("page end main"));
        // After destroy, the banner holder has no banner left.
        assertNull(activity.bannerAd.getBanner());
    }
}
