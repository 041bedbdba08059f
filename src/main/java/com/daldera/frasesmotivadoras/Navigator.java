/*
 * Starts the intent from the given activity, with nothing added.
 */
package com.daldera.frasesmotivadoras;

import android.app.Activity;
import android.content.Intent;

public class Navigator {
    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
