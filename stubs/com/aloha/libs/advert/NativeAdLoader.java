// Stand-in for the ad mediation library: a loader of native ads, as its callers implement it.
package com.aloha.libs.advert;

import android.content.Context;

import com.aloha.libs.advert.core.AdLoadListener;

public interface NativeAdLoader {

    void load(Context context);

    void setListener(AdLoadListener listener);

    void setHandler(Object handler);

    void destroy();
}
