// Stand-in for the ad mediation library: one loaded ad, a plain placeholder with a title, a body
// naming its unit and type, and a call to action; it has no images.
package com.aloha.libs.advert.core;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mopub.nativeads.ViewBinder;

import java.util.List;

public final class AdItem {

    private final AdManager manager;
    private final int adType;
    private final String unitId;
    private final NativeAd nativeAd = new NativeAd();
    private long loadTime;

    AdItem(AdManager manager, int adType, String unitId) {
        this.manager = manager;
        this.adType = adType;
        this.unitId = unitId;
    }

    public int getAdType() {
        return adType;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /** Nothing is held by the placeholder. */
    public void destroy() {
    }

    public final class NativeAd {

        public String getTitle() {
            return "Sample ad";
        }

        public String getBody() {
            return "Ad unit " + unitId + ", type " + adType;
        }

        public String getCallToAction() {
            return "Open";
        }

        public String getChoiceIconUrl() {
            return null;
        }

        public String getCoverUrl() {
            return "";
        }

        public String getIconUrl() {
            return "";
        }

        /** Fills the view binder's layout with the ad, adds it to the group and counts the show. */
        public void bindTo(Context context, ViewGroup group) {
            ViewBinder binder = manager.viewBinder;
            View view = LayoutInflater.from(context).inflate(binder.layoutId, group, false);
            ((TextView) view.findViewById(binder.titleId)).setText(getTitle());
            ((TextView) view.findViewById(binder.textId)).setText(getBody());
            ((TextView) view.findViewById(binder.callToActionId)).setText(getCallToAction());
            group.addView(view);
            markShown();
        }

        public void registerViewForInteraction(View container, View icon, View media, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("AdItem", "clicked ad unit " + unitId);
                    }
                });
            }
        }

        public void markShown() {
            if (manager.listener != null) {
                manager.listener.onAdShown();
            }
        }
    }
}
