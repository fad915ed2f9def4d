// Stand-in for Google Mobile Ads: the banner view. A request with a unit id is filled with a plain
// placeholder (a word on a solid colour); one without fails. Callbacks come on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Unlike Google Mobile Ads, whose AdView is a ViewGroup holding the ad, this stub is itself a
 * TextView showing placeholder text.
 */
public final class AdView extends TextView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize size) {
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Whether a load is under way. */
    public boolean isLoading() {
        return loading;
    }

    /** Loads an ad for the request. */
    public void loadAd(AdRequest request) {
        loading = true;
        // Any non-empty unit id is filled here without a network request, unlike Google Mobile
        // Ads.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailedToLoad(1);
                    return;
                }
                setText("Ad");
                setTextColor(Color.WHITE);
                setBackgroundColor(Color.rgb(21, 101, 192));
                setGravity(Gravity.CENTER);
                listener.onAdLoaded();
            }
        });
    }

    /** Destroys the banner: no callback reaches its listener afterwards. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        loading = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getText().length() > 0) {
            listener.onAdImpression();
        }
    }
}
