// Stand-in for Facebook Audience Network: the impression listener.
package com.facebook.ads;

public interface t {

    void onLoggingImpression(a_2 ad);
}
