// Stand-in for Google Mobile Ads: the banner size (only its height is used here).
package com.google.android.gms.ads;

public final class d {

    public static final d a = new d(50);

    final int heightDp;

    private d(int heightDp) {
        this.heightDp = heightDp;
    }
}
