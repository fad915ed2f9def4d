// Stand-in for the ad mediation library: what an AdManager reports.
package com.aloha.libs.advert.core;

public interface AdLoadListener {

    void onAdLoaded(AdItem ad);

    void onAdLoadFailed(int code, String msg);

    void onAdShown();
}
