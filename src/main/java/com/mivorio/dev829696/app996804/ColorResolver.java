/*
 * Resolves colorPrimary through the theme, following references, and returns the raw data word,
 * which is the colour when the attribute holds a colour value.
 */
package com.mivorio.dev829696.app996804;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads the primary colour of the context's theme.
 */
public final class ColorResolver {

    private ColorResolver() {
    }

    public static int resolveColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
