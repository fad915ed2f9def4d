// Stand-in for the ad mediation library: the ids and keys of one request.
package com.aloha.libs.advert.core;

public final class AdParams {

    public String baiduId;
    public String applovinKey;
    public String extraKey;
    public String videoKey;
    public String nativeAdId;
    public String mobId;
    public String mopubId;
    public String fbVideoId;
    public String mobVideoId;
}
