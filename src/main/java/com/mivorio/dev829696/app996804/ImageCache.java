/*
 * Holds decoded asset bitmaps in one process-wide LRU cache. A miss starts the caller's
 * ImageLoadTask, whose result comes back through put. getInstance creates the single instance
 * lazily under the class lock.
 */
package com.mivorio.dev829696.app996804;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one memory cache of decoded asset images, keyed by asset path.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache() {
        // An eighth of the heap, counted in kilobytes.
        drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Size is counted in KB, plus one, so even a tiny bitmap counts. With a 256 MB
                // heap the cap is 32768 KB, so about 31 bitmaps of 1 MB fit, each counting 1025.
                return drawable.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Gives the cached drawable for the asset path, or starts the task and gives null.
     */
    public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // A null return means the caller shows nothing yet; the task fills the view later.
            task.start();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
