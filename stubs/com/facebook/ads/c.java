// Stand-in for Facebook Audience Network: an ad error, with its code l and message m.
package com.facebook.ads;

public final class c {

    public final int l;
    public final String m;

    public c(int code, String message) {
        l = code;
        m = message;
    }
}
