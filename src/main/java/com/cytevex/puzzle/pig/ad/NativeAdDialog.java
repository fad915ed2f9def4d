/*
 * Dialog that shows one native ad from the ad library. onCreate() inflates the layout and finds
 * its views. Type 128 ads then bind themselves to the root view; for other types the dialog fills
 * in the title, body, call to action and images, and registers the views for clicks. Only the
 * close button is wired to this dialog, and touches outside do not dismiss it.
 */
package com.cytevex.puzzle.pig.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aloha.libs.advert.core.AdItem;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.ui.lib.R;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdDialog extends Dialog implements android.view.View.OnClickListener  {

    private ViewGroup adRoot;

    /**
     * Read in onCreate() without a null check, so it must be non-null and carry a native ad.
     */
    private AdItem ad;

    public NativeAdDialog(Context context, AdItem ad) {
        // Uses the ui library's "dialog" style.
        super(context, R.style.dialog);
        this.ad = ad;
    }

    @Override
    public final void onClick(View view) {
        // Only the close button has this listener attached, so no other id reaches here.
        if (view.getId() == com.sunrise.pepapigpuzzle.R.id.boost_res_close) {
            dismiss();
        }
    }

    private View adContainer;
    private Button actionButton;
    private MediaView mediaView;
    private AdIconView iconView;
    private TextView titleView, summaryView;
    private ImageView choiceView;

    @Override
    protected final void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        setContentView(com.sunrise.pepapigpuzzle.R.layout.facebook_ad_dialog_layout);
        // A touch outside is ignored, so the dialog closes through the close button or Back.
        setCanceledOnTouchOutside(false);
        findViewById(com.sunrise.pepapigpuzzle.R.id.boost_res_close).setOnClickListener(this);
        adRoot =  this.findViewById(com.sunrise.pepapigpuzzle.R.id.ad_root);
        final AdItem nativeAd = ad;
        // The ids come from the app, the Facebook ads SDK and the ad library, and every one must
        // exist in the inflated layout, or the calls below fail.
        adContainer = findViewById(com.facebook.ads.R.id.ad_container);
        actionButton =  findViewById(com.aloha.libs.advert.R.id.ad_action);
        mediaView =  findViewById(com.aloha.libs.advert.R.id.native_ad_media);
        iconView = findViewById(com.aloha.libs.advert.R.id.native_ad_icon);
        titleView =  findViewById(com.aloha.libs.advert.R.id.ad_title);
        summaryView = findViewById(com.aloha.libs.advert.R.id.ad_summery);
        choiceView = findViewById(com.aloha.libs.advert.R.id.ad_choice);

        // The container loses its padding and its shadow, and the media view keeps a minimum
        // height of 160 dp, converted to pixels for the screen density.
        adContainer.setPadding(0, 0, 0, 0);
        findViewById(com.aloha.libs.advert.R.id.shadow).setVisibility(View.GONE);
        mediaView.setMinimumHeight(com.ui.lib.util.DisplayUtils.dp2px(getContext(), 160.0F));
        adContainer.setVisibility(View.VISIBLE);
        int adtype = nativeAd.getAdType();
        // Type 128 ads render themselves into adRoot, so the manual filling, click registration
        // and markShown() below are all skipped for them.
        if (adtype == 128) {
            nativeAd.getNativeAd().bindTo(getContext(), adRoot);
        } else {
            titleView.setText(nativeAd.getNativeAd().getTitle());
            summaryView.setText(nativeAd.getNativeAd().getBody());
            actionButton.setText(nativeAd.getNativeAd().getCallToAction());
            com.ui.lib.image.ImageLoader imgLoader = com.ui.lib.image.ImageLoader.getInstance(getContext());
            if (nativeAd.getNativeAd().getChoiceIconUrl() != null) {
                imgLoader.load(choiceView, nativeAd.getNativeAd().getChoiceIconUrl());
            }
            // Type 4 gets only text and the choice icon; cover and icon images are loaded for
            // every other type.
            if (adtype != 4) {
                imgLoader.load(mediaView, nativeAd.getNativeAd().getCoverUrl());
                imgLoader.load(iconView, nativeAd.getNativeAd().getIconUrl());
            }

            // All six views, the choice icon included, are registered as clickable parts of the
            // ad, with adContainer as the tracked view.
            List<View> clicks = new ArrayList<>();
            clicks.add(actionButton);
            clicks.add(choiceView);//添加广告标识图标
            clicks.add(titleView);
            clicks.add(summaryView);
            clicks.add(mediaView);
            clicks.add(iconView);
            nativeAd.getNativeAd().registerViewForInteraction(adContainer, iconView, mediaView, clicks);
            // Called once per onCreate(), right after the views are registered.
            nativeAd.getNativeAd().markShown();
        }

    }

}
