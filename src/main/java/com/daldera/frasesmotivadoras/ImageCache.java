package com.daldera.frasesmotivadoras;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asset pictures by asset path, kept in memory up to an eighth of the heap. A picture not yet
 * cached is decoded off the main thread and handed to its ImageTarget on the main thread.
 */
public class ImageCache {
    private static ImageCache instance;
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        protected int sizeOf(String name, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount();
        }
    };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /** Returns the cached picture, or null after starting to load it for target. */
    public BitmapDrawable get(final String name, final ImageTarget target) {
        BitmapDrawable drawable = cache.get(name);
        if (drawable == null) {
            executor.execute(new Runnable() {
                public void run() {
                    try (InputStream in = context.getAssets().open(name)) {
                        final BitmapDrawable loaded = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                        handler.post(new Runnable() {
                            public void run() {
                                cache.put(name, loaded);
                                target.onLoaded(loaded);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return drawable;
    }
}
