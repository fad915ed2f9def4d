// Stand-in for the analytics library: e is on when pages are tracked by activity class, off when
// the app names its pages itself.
package com.umeng.a;

public final class a_2 {

    public static boolean e = false;
}
