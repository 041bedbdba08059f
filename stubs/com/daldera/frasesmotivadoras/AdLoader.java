// Stand-in for the ad network, which is not rebuilt here: no ad is served, so the ad area stays empty.
package com.daldera.frasesmotivadoras;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdLoader {
    public static void load(Activity activity, LinearLayout adLayout) {
    }
}
