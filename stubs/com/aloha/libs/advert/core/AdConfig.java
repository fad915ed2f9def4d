// Stand-in for the ad mediation library: the app keys of its networks. None is set up here.
package com.aloha.libs.advert.core;

public final class AdConfig {

    public static String getBaiduId() {
        return "";
    }

    public static String getApplovinKey() {
        return "";
    }

    public static String getExtraKey() {
        return "";
    }

    public static String getVideoKey() {
        return "";
    }
}
