/*
 * Both support checks reduce to the inverse of CompatChecks.isRestricted; opening the picker
 * starts the system's set-wallpaper action.
 */
package com.daldera.frasesmotivadoras;

import android.app.Activity;
import android.content.Intent;

/** What the device allows for wallpapers, answered like CompatChecks. */
public class WallpaperSupport {
    public static boolean isWallpaperSupported() {
        return !CompatChecks.isRestricted();
    }

    public static boolean canOpenWallpaperPicker() {
        return isWallpaperSupported();
    }

    public static void openWallpaperPicker(Activity activity) {
        // The intent names no picture; it opens whichever activity handles setting a wallpaper.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
