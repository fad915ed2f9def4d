// Stand-in for Google Mobile Ads: an ad request, made by its builder a_2.
package com.google.android.gms.ads;

public final class c {

    public static final class a_2 {
        public c a() {
            return new c();
        }
    }
}
