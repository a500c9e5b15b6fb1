/*
 * Answers whether the wallpaper may be set, and starts activities for URIs. App URIs resolve by
 * their host to a screen class in the base activity's package, and outside URLs go to other apps.
 * The wallpaper check reads the application instance, so MivorioApplication.onCreate must have run
 * first.
 */
package com.mivorio.dev829696.app996804;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * What this device lets the app do, and the hand-offs to other apps and to the app's own screens.
 */
public final class CapabilityCheck {

    private CapabilityCheck() {
    }

    /**
     * True when this device or user may not set the wallpaper.
     */
    public static boolean isWallpaperRestricted() {
        // Below API 24 the two WallpaperManager queries do not exist, so the device counts as
        // unrestricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Restricted if either the device has no wallpaper support or the user is barred from
        // changing it.
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }

    public static Intent createIntent(Uri uri, String scheme) {
        // ACTION_SENDTO takes both sms: and smsto: URIs.
        return new Intent(Intent.ACTION_SENDTO, uri);
    }

    /**
     * Opens the app's own screen that an app URI names by its class, e.g. mivorio://Contact36558.
     * Returns false when there is no such screen.
     */
    public static boolean openUri(Activity activity, Uri uri) {
        try {
            // The host is taken as a simple class name in MivorioActivity's package, e.g. host
            // Contact36558 loads that class from the package. A class that is not declared as an
            // activity ends in ActivityNotFoundException and false.
            Class<?> screen = Class.forName(MivorioActivity.class.getPackage().getName() + "." + uri.getHost());
            activity.startActivity(new Intent(activity, screen));
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the URL in another app. ActivityNotFoundException reaches the caller.
     */
    public static void openExternalUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
