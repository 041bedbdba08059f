// Test-only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which
// android-all 15 lacks. It is the host's gap, not the app's.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
