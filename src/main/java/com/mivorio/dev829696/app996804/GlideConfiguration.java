package com.mivorio.dev829696.app996804;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module that asks for ARGB_8888 decoding, four bytes per pixel.
 */
public class GlideConfiguration implements GlideModule {
    @Override
    public void a(GlideBuilder builder) {

        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;

    }

}
