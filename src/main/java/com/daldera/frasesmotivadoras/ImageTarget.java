package com.daldera.frasesmotivadoras;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Where a picture that ImageCache loads goes: its view, while the view's tag still names it. */
public class ImageTarget {
    private final ImageView view;
    private final String name;

    public ImageTarget(ImageView view, String name) {
        this.view = view;
        this.name = name;
    }

    public void onLoaded(BitmapDrawable drawable) {
        if (name.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
