/*
 * A Glide target for one ImageView and one asset path. start queues the load, and onResourceReady
 * stores the bitmap in the shared cache whatever the view now shows. The tag check and clearing
 * pair with PhotoViewerFragment, which tags the view with the path before it asks the cache.
 */
package com.mivorio.dev829696.app996804;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Decodes one asset through Glide, off the main thread, into the ImageCache. The drawable goes
 * to the view only while the view's tag still names this path, since views are recycled.
 */
public class ImageLoadTask extends SimpleTarget<Bitmap> {

    private final ImageView imageView;
    private final String path;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    void start() {
        // The application context ties the request to the app rather than to one screen's
        // lifecycle.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(Uri.parse("file:///android_asset/" + path))
                .asBitmap()
                .into(this);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
        ImageCache.getInstance(imageView.getContext()).put(path, drawable);
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as filled, so no later result for this path sets it
            // again.
            imageView.setTag(null);
        }
    }
}
