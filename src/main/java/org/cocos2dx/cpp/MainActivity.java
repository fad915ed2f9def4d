/*
 * Hosts the game screen and layers ads, analytics and picture export around it. onCreate stores
 * the instance in a static field and builds a Handler that routes delayed messages back to
 * handleMessage. It then starts a banner load, an interstitial load and, when a remote flag
 * allows, a native ad load. Ad listeners feed the Handler: a banner click queues a banner reload
 * after 8 seconds, and a closed interstitial queues the next one after 60 seconds. The static
 * saveImage and shareImage read the game's picture from internal storage and depend on state that
 * onCreate sets up, while the lifecycle callbacks report page and session events to an analytics
 * agent and onDestroy releases the three ad loaders.
 */
package org.cocos2dx.cpp;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.aloha.libs.advert.core.AdConfig;
import com.aloha.libs.advert.core.AdItem;
import com.aloha.libs.advert.core.AdLoadListener;
import com.aloha.libs.advert.core.AdManager;
import com.aloha.libs.advert.core.AdParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.nativeads.ViewBinder;
import com.cytevex.puzzle.pig.RemoteConfig;
import com.cytevex.puzzle.pig.LocalApplication;
import com.cytevex.puzzle.pig.ad.BannerAdWrapper;
import com.cytevex.puzzle.pig.ad.InterstitialAdWrapper;
import com.cytevex.puzzle.pig.ad.NativeAdDialog;
import com.cytevex.puzzle.pig.ad.VerifyAdLoader;
import com.ui.lib.R;
import com.umeng.analytics.AnalyticsAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.SessionTag;
import com.umeng.commonsdk.framework.UMWorkDispatch;
import com.umeng.commonsdk.statistics.common.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity implements Handler.Callback {
    /**
     * Set in onCreate and read by the static methods; it is null until the first onCreate runs,
     * and each later onCreate replaces it with the newest instance.
     */
    private static MainActivity activeInstance = null;
    /**
     * Ad listeners post delayed messages to this Handler, so it has to exist before any ad load
     * starts.
     */
    Handler handler;
    InterstitialAdWrapper interstitialAd;
    BannerAdWrapper bannerAd;
    /**
     * Holds the banner view currently attached to the content, so the next loadBannerAd can detach
     * and destroy it before adding a new one.
     */
    private AdView bannerAdView;
    private VerifyAdLoader nativeAd;

    final boolean isFinishedOrDestroyed() {
        // isDestroyed exists only from API 17, so older systems rely on isFinishing alone. The ad
        // code checks this before touching the window, so a reload message or ad callback that
        // arrives after the activity ends does nothing.
        return isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed());
    }

    @TargetApi(13)
    static Point getDisplaySize(Display display) {
        Point size;
        // Display.getSize exists from API 13; older systems fall back to calling getWidth and
        // getHeight by reflection.
        if (Build.VERSION.SDK_INT >= 13) {
            size = new Point(0, 0);
            display.getSize(size);
        } else {
            try {
                Method getWidth = Display.class.getMethod("getWidth", new Class[0]);
                Method getHeight = Display.class.getMethod("getHeight", new Class[0]);
                size = new Point(0, 0);
                int width = ((Integer) getWidth.invoke(display, new Object[0])).intValue();
                int height = ((Integer) getHeight.invoke(display, new Object[0])).intValue();
                size.set(width, height);
            } catch (NoSuchMethodException ex) {
                // Each reflective failure yields its own negative sentinel instead of a size: a
                // missing method gives (-1,-1), and an exception thrown inside a getter gives
                // (-4,-4).
                size = new Point(-1, -1);
            } catch (IllegalArgumentException ex) {
                size = new Point(-2, -2);
            } catch (IllegalAccessException ex) {
                size = new Point(-3, -3);
            } catch (InvocationTargetException ex) {
                size = new Point(-4, -4);
            }
        }
        return size;
    }

    @Keep
    public static void saveImage() {
        // Reads Image_Save.png from the app's internal files. activeInstance must already be set
        // by onCreate, or this line throws before the try block is reached.
        File filesDirectory = new File(activeInstance.getFilesDir().getAbsolutePath());
        Bitmap image = BitmapFactory.decodeFile(new File(filesDirectory, "Image_Save.png").getAbsolutePath());
        // The target folder is named after the app on external storage; mkdirs creates it, and it
        // simply returns false without throwing when the folder already exists.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getContext().getString(R.string.app_name) + "/";
        new File(path, "").mkdirs();
        // Math.random is in [0,1), so the suffix runs from 1000 to 9999; for example, 0.5 gives
        // 9000*0.5+1000 = 5500. Two saves that draw the same suffix write to the same file, and
        // the later one overwrites the earlier.
        String image_name = "vehiclekidslearninggame" + (Integer.toString((int) ((9000 * Math.random()) + 1000)) + ".png");
        // Any failure in writing lands in the catch and shows the failure title. This includes a
        // null bitmap from decodeFile when the source picture is absent.
        try (OutputStream fout = new FileOutputStream(new File(path, image_name))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            // runOnUiThread posts the dialog work to the UI thread whichever thread calls this
            // method. Both outcomes reuse the single dialog built in onCreate and change only its
            // title.
            activeInstance.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    saveResultDialog.setTitle("The picture has been saved.");
                    saveResultDialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            activeInstance.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    saveResultDialog.setTitle("The picture has not been saved.");
                    saveResultDialog.show();
                }
            });
        }
    }

    @Keep
    public static void shareImage() {
        File filesDirectory = new File(activeInstance.getFilesDir().getAbsolutePath());
        Bitmap image = BitmapFactory.decodeFile(new File(filesDirectory, "Image_Save.png").getAbsolutePath());
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getContext().getString(R.string.app_name) + "/";
        new File(path, "").mkdirs();
        // Each share writes its copy under the same fixed name, so it overwrites the previous
        // shared copy.
        String image_name = "Image_Save.png";
        File file = new File(path, image_name);
        try (OutputStream fout = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write leaves no picture to share, so no chooser opens.
            return;
        }
        Intent intent = new Intent();
        // A file URI points the receiving app directly at the external copy written above.
        Uri uri = Uri.fromFile(file);
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType("image/jpeg");
        intent.putExtra("android.intent.extra.SUBJECT", Cocos2dxActivity.getContext().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", "Pepa Pig Puzzle \n https://play.google.com/store/apps/details?id=com.example.puzzleapp");
        // The chooser asks the user to pick the target app every time.
        activeInstance.startActivity(Intent.createChooser(intent, "Share Image"));
    }

    private void loadBannerAd() {
        if (!isFinishedOrDestroyed()) {
            // Detaching and destroying the previous banner first makes a reload replace the shown
            // banner instead of stacking a second one on top of it.
            if (this.bannerAdView != null) {
                ViewParent parent = this.bannerAdView.getParent();
                if (parent != null) {
                    ViewGroup adContainer = (ViewGroup) parent;
                    try {
                        adContainer.removeView(this.bannerAdView);
                    } catch (Exception e) {
                    }
                }
                this.bannerAdView.destroy();
                this.bannerAdView = null;
            }
            this.bannerAd = new BannerAdWrapper();
            this.bannerAd.load(this, new AdListener() {
                @Override // com.google.android.gms.ads.AdListener
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    // Full display width and wrap-content height, pinned to the top centre.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MainActivity.getDisplaySize(MainActivity.this.getWindowManager().getDefaultDisplay()).x, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    try {
                        // The activity is checked again because the load completes later and the
                        // activity may have ended in the meantime.
                        if (!MainActivity.this.isFinishedOrDestroyed()) {
                            MainActivity.this.addContentView(MainActivity.this.bannerAd.getBanner(), lp);
                            // The field is recorded only after a successful add, so the next
                            // reload knows exactly which view to remove.
                            MainActivity.this.bannerAdView = MainActivity.this.bannerAd.getBanner();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override // com.google.android.gms.ads.AdListener
                public final void onAdImpression() {
                    super.onAdImpression();
                    MobclickAgent.onEvent(LocalApplication.appContext, "ad_rp_banner_show");
                }

                @Override // com.google.android.gms.ads.AdListener
                public final void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override // com.google.android.gms.ads.AdListener
                public final void onAdClicked() {
                    super.onAdClicked();
                    MobclickAgent.onEvent(LocalApplication.appContext, "ad_rp_banner_cl");
                    // A click schedules a fresh banner 8000 ms later through handleMessage.
                    MainActivity.this.handler.sendEmptyMessageDelayed(R.id.next_banner, 8000L);
                }
            });
        }
    }

    private void loadInterstitialAd() {
        if (!isFinishedOrDestroyed()) {
            this.interstitialAd = new InterstitialAdWrapper(LocalApplication.appContext, new AdListener() {
                @Override // com.google.android.gms.ads.AdListener
                public final void onAdClicked() {
                    super.onAdClicked();
                }

                @Override // com.google.android.gms.ads.AdListener
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad is shown as soon as it loads, so every completed load leads straight
                    // to a full-screen ad.
                    MainActivity.this.interstitialAd.show();
                }

                @Override // com.google.android.gms.ads.AdListener
                public final void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override // com.google.android.gms.ads.AdListener
                public final void onAdOpened() {
                    super.onAdOpened();
                }

                @Override // com.google.android.gms.ads.AdListener
                public final void onAdClosed() {
                    super.onAdClosed();
                    // Removing any queued message first keeps at most one reload pending, so the
                    // next interstitial loads 60 seconds after the most recent close.
                    MainActivity.this.handler.removeMessages(R.id.next_interstitial);
                    MainActivity.this.handler.sendEmptyMessageDelayed(R.id.next_interstitial, 60000L);
                }

                @Override // com.google.android.gms.ads.AdListener
                public final void onAdImpression() {
                    super.onAdImpression();
                }
            });
            this.interstitialAd.load();
        }
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        // Both reloads run on the main thread, because the Handler was created there in onCreate.
        // Returning false also lets the Handler's own handleMessage run, and that method does
        // nothing for a plain Handler.
        switch (msg.what) {
            case R.id.next_interstitial:
                loadInterstitialAd();
                return false;
            case R.id.next_banner:
                loadBannerAd();
                return false;
            default:
                return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the start of the page named main unless the agent tracks activity durations
        // itself. onDestroy reports the end of the same page under the same condition.
        if (!TextUtils.isEmpty("main")) {
            AnalyticsAgent agent = AnalyticsAgent.getInstance();
            if (!AnalyticsConfig.ACTIVITY_DURATION_OPEN) {
                try {
                    agent.pages.onPageStart("main");
                } catch (Throwable th) {
                }
            }
        } else {
            MLog.e("pageName is null or empty");
        }
        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This is assigned before the ad loads and before the dialog is built, since the static
        // picture methods and the dialog builder read it.
        activeInstance = this;
        this.handler = new Handler(this);
        loadBannerAd();
        loadInterstitialAd();
        this.nativeAd = new VerifyAdLoader();
        // The binder must be set before any load so that a native ad renders into ad_banner_layout
        // using these view ids.
        this.nativeAd.adLoader.viewBinder = new ViewBinder.Builder(com.aloha.libs.advert.R.layout.ad_banner_layout).iconImageId(com.aloha.libs.advert.R.id.native_ad_icon_image).mainImageId(com.aloha.libs.advert.R.id.native_ad_main_image).titleId(com.aloha.libs.advert.R.id.ad_title).textId(com.aloha.libs.advert.R.id.ad_summery).callToActionId(com.aloha.libs.advert.R.id.ad_action).privacyInformationIconImageId(com.aloha.libs.advert.R.id.ad_choice).build();
        this.nativeAd.listener = new AdLoadListener() {
            @Override // com.aloha.libs.advert.core.AdLoadListener
            public final void onAdLoaded(AdItem verifyAd) {
                // Each native ad that loads is shown right away in its own dialog.
                new NativeAdDialog(MainActivity.this, verifyAd).show();
            }

            @Override // com.aloha.libs.advert.core.AdLoadListener
            public final void onAdLoadFailed(int playScene, String errMsg) {
                new StringBuilder("onError: Facebook原生广告加载失败 code=").append(playScene).append(" msg=").append(errMsg);
            }

            @Override // com.aloha.libs.advert.core.AdLoadListener
            public final void onAdShown() {
            }
        };
        VerifyAdLoader verifyLoader = this.nativeAd;
        // A load starts only when the remote flag is on and no load is already in flight. loading
        // is set before loadAd and is reset in onDestroy.
        if (RemoteConfig.getInstance().getBoolean("main_verify_ad_eb") && !verifyLoader.loading) {
            verifyLoader.loading = true;
            AdManager adLoader = verifyLoader.adLoader;
            AdParams config = new AdParams();
            config.baiduId = AdConfig.getBaiduId();
            config.applovinKey = AdConfig.getApplovinKey();
            // The unit ids are read from remote config, so they can change without a new build.
            config.nativeAdId = FirebaseRemoteConfig.getInstance().getString("main_verify_fb_ad_id", "configns:firebase");
            config.mobId = FirebaseRemoteConfig.getInstance().getString("main_verify_mob_ad_id", "configns:firebase");
            config.mopubId = FirebaseRemoteConfig.getInstance().getString("main_verify_mopub_ad_id", "configns:firebase");
            adLoader.loadAd(this, config, VerifyAdLoader.getFirstAdType());
        }
        // The dialog is built once per onCreate and stored in a static field; saveImage shows it
        // and changes only its title.
        dialogBuilder = new AlertDialog.Builder(activeInstance);
        dialogBuilder.setTitle("The picture has been saved.");
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialog, int id) {
                // Ok only dismisses the dialog.
                dialog.cancel();
            }
        });
        saveResultDialog = dialogBuilder.create();
        // Records an app-start event each time the activity is created.
        MobclickAgent.onEvent(LocalApplication.appContext, "start_pg");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent agent = AnalyticsAgent.getInstance();
        if (this == null) {
            MLog.e("unexpected null context in onPause");
            return;
        }
        // The context is filled in only when it is empty, so an earlier context stays with the
        // agent; init runs if the agent has not been both initialised and started.
        if (agent.context == null) {
            agent.context = this;
        }
        try {
            if (!agent.initialized || !agent.started) {
                agent.init();
            }
            // The page end is reported under the class name only in duration mode, matching the
            // page start that onResume reports under the same name.
            if (AnalyticsConfig.ACTIVITY_DURATION_OPEN) {
                agent.pages.onPageEnd(getClass().getName());
            }
        } catch (Throwable e) {
            // Any failure here returns before the session events below are sent.
            if (MLog.DEBUG) {
                MLog.e("Exception occurred in Mobclick.onRause(). ", e);
                return;
            }
            return;
        }
        try {
            if (agent.context != null) {
                // Sends four session events for this pause, the first one stamped with the current
                // time. Failures are swallowed so that a pause does not crash.
                UMWorkDispatch.sendEvent(agent.context, 4104, SessionTag.get(agent.context), System.currentTimeMillis());
                UMWorkDispatch.sendEvent(agent.context, 4100, SessionTag.get(agent.context), null);
                UMWorkDispatch.sendEvent(agent.context, 4099, SessionTag.get(agent.context), null);
                UMWorkDispatch.sendEvent(agent.context, 4105, SessionTag.get(agent.context), null);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this == null) {
            MLog.e("unexpected null context in onResume");
            return;
        }
        AnalyticsAgent agent = AnalyticsAgent.getInstance();
        if (this == null) {
            MLog.e("unexpected null context in onResume");
            return;
        }
        if (agent.context == null) {
            agent.context = this;
        }
        try {
            if (!agent.initialized || !agent.started) {
                agent.init();
            }
            if (AnalyticsConfig.ACTIVITY_DURATION_OPEN) {
                agent.pages.onPageStart(getClass().getName());
            }
            try {
                if (agent.context != null) {
                    // The resume event is stamped with the current time and pairs with the first
                    // timed event sent in onPause.
                    UMWorkDispatch.sendEvent(agent.context, 4103, SessionTag.get(agent.context), System.currentTimeMillis());
                }
            } catch (Throwable th) {
            }
            try {
                // The extra event is sent only when the visual agent class is absent from the app
                // and the SDK level is above 13.
                Class.forName("com.umeng.visual.UMVisualAgent");
            } catch (ClassNotFoundException e) {
                if (Build.VERSION.SDK_INT > 13) {
                    UMWorkDispatch.sendEvent(agent.context, 8198, SessionTag.get(agent.context), System.currentTimeMillis());
                }
            }
        } catch (Throwable t) {
            // Errors are logged and never rethrown, so onResume finishes normally.
            MLog.e("Exception occurred in Mobclick.onResume(). ", t);
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        if (!TextUtils.isEmpty("main")) {
            AnalyticsAgent agent = AnalyticsAgent.getInstance();
            if (!AnalyticsConfig.ACTIVITY_DURATION_OPEN) {
                try {
                    agent.pages.onPageEnd("main");
                } catch (Throwable th) {
                }
            }
        } else {
            MLog.e("pageName is null or empty");
        }
        // Each ad is released only if its field was set. The native loader also drops its ad and
        // clears its loading flag before its manager is destroyed.
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.nativeAd != null) {
            VerifyAdLoader verifyLoader = this.nativeAd;
            if (verifyLoader.ad != null) {
                verifyLoader.ad.destroy();
                verifyLoader.ad = null;
            }
            verifyLoader.loading = false;
            verifyLoader.adLoader.destroy();
        }
        // super.onDestroy runs last, so the ads are released before the base class tears the
        // activity down.
        super.onDestroy();
    }

    /**
     * Static and shared by all instances; onCreate replaces both, and saveImage needs
     * saveResultDialog to be non-null.
     */
    static AlertDialog.Builder dialogBuilder;
    static AlertDialog saveResultDialog = null;
}
