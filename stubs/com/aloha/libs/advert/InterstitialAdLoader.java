// Stand-in for the ad mediation library: a loader of interstitials, as its callers implement it.
package com.aloha.libs.advert;

public interface InterstitialAdLoader {

    void load();

    void setListener(com.facebook.ads.AdListener listener);

    void release();
}
