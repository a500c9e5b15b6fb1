/*
 * Tells app URIs and bundled asset pages apart from outside links, by scheme or by prefix, and
 * turns URIs into text for the user. The prefix test runs on the whole string, so the scheme and
 * path case must match exactly.
 */
package com.mivorio.dev829696.app996804;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Sorts the links of the bundled pages and formats them for messages.
 */
public final class UriUtils {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private UriUtils() {
    }

    /**
     * The app's own URIs, such as mivorio://Contact36558.
     */
    public static boolean isAppUri(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    /**
     * Only the app's bundled pages stay in the WebView.
     */
    public static boolean shouldLoadInWebView(Uri uri) {
        return uri.toString().startsWith(ASSET_PREFIX);
    }

    /**
     * tel:+1 (555) 010-2030 becomes tel:+15550102030.
     */
    public static Uri normalizePhoneUri(Uri uri) {
        // getSchemeSpecificPart decodes the number first, so an encoded space is stripped as a
        // separator too.
        return Uri.fromParts("tel", PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()), null);
    }

    public static String displayString(Uri uri) {
        // Decoding turns escapes such as %20 back into characters for display.
        return Uri.decode(uri.toString());
    }

    /**
     * A bundled page is shown by its path below the assets, e.g. Custompage892712/index.html.
     */
    public static String formatForDisplay(String url) {
        return url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
    }
}
