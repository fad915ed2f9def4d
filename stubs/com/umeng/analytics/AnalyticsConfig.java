// Stand-in for the analytics library: ACTIVITY_DURATION_OPEN is on when pages are tracked by
// activity class, off when the app names its pages itself.
package com.umeng.analytics;

public final class AnalyticsConfig {

    public static boolean ACTIVITY_DURATION_OPEN = false;
}
