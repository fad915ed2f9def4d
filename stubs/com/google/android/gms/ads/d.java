// Stand-in for Google Mobile Ads: the banner size.
package com.google.android.gms.ads;

public final class d {

    public static final d a = new d(320, 50);

    final int widthDp;
    final int heightDp;

    private d(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
