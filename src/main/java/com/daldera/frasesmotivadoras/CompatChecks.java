package com.daldera.frasesmotivadoras;

import android.os.Build;

public class CompatChecks {
    /** True on Amazon's devices, whose system lets no app set the wallpaper. */
    public static boolean isRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
