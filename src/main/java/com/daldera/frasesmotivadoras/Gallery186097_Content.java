/*
 * Builds a bare ImageView as the whole content and asks ImageCache for the asset the intent's
 * index picks; a cached picture shows at once, else ImageTarget sets it once decoded.
 */
package com.daldera.frasesmotivadoras;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Shows the full-size picture at the index_position of Gallery186097_photo_files. */
public class Gallery186097_Content extends AndromoActivity {
    protected void setContentView() {
        ImageView view = new ImageView(this);
        setContentView(view);
        String name = "Gallery186097" + "/" + "gallery_896709_778024_186097" + "/" + getResources().getStringArray(R.array.Gallery186097_photo_files)[getIntent().getIntExtra("index_position", 0)];
        // ImageTarget sets the picture only while this tag equals name.
        view.setTag(name);
        BitmapDrawable drawable = ImageCache.getInstance(this).get(name, new ImageTarget(view, name));
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }
}
