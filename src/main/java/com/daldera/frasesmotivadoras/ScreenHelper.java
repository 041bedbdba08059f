/*
 * Reads the screen's size class from the current configuration.
 */
package com.daldera.frasesmotivadoras;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenHelper {
    /** The screen's size class, one of Configuration.SCREENLAYOUT_SIZE_*. */
    public static int getLayoutStyle(Context context) {
        // The mask drops the other screenLayout flags, leaving only the size bits.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
}
