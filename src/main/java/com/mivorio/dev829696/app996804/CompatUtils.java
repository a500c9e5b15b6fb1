/*
 * Asks the package manager, through the application instance, whether any activity answers the
 * wallpaper intents, so callers can check before starting one. openAlternativeHandler does no
 * check of its own.
 */
package com.mivorio.dev829696.app996804;

import android.app.Activity;
import android.content.Intent;

/**
 * Which wallpaper hand-offs the installed apps offer.
 */
public final class CompatUtils {

    private CompatUtils() {
    }

    /**
     * True when an app takes an image through "set as" (ACTION_ATTACH_DATA).
     */
    public static boolean supportsAttachData() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True when the system's wallpaper picker is there.
     */
    public static boolean hasAlternativeHandler() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openAlternativeHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * resolveActivity gives null when no activity matches the intent.
     */
    private static boolean resolves(Intent intent) {
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}
