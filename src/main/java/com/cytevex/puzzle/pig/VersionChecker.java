/*
 * Decides whether a version number falls inside an inclusive range written as text.
 */
package com.cytevex.puzzle.pig;

import android.text.TextUtils;

public final class VersionChecker {

    /**
     * True when range is "min-max" and min <= version <= max. A bad number keeps the values parsed
     * before it.
     */
    public static boolean isInRange(int version, String range) {
        if (TextUtils.isEmpty(range))
            return false;
        // "1" gives one part and "2-5-7" three, so both fail here; so does any negative bound,
        // since its minus sign adds a part.
        String[] targets = range.split("-");
        if (targets.length != 2) {
            return false;
        }
        int min = 0;
        int max = 0;
        try {
            min = Integer.parseInt(targets[0]);
            max = Integer.parseInt(targets[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // With "3-x" min is 3 and max stays 0, so no version passes; with "x-5" min stays 0, so
        // versions 0 to 5 pass.
        return version >= min && version <= max;
    }
}
