/*
 * Two URI helpers for the web page screen: one passes the URI through whatever the code, and the
 * other lower-cases the scheme before the URI goes to another app.
 */
package com.mivorio.dev829696.app996804;

import android.net.Uri;

/**
 * Makes the URIs that the web page screen hands to other apps.
 */
public final class UriIntentFactory {

    private UriIntentFactory() {
    }

    /**
     * The callers' numbers name no change that is known here, so the URI is handed on as it is.
     */
    public static Uri rewriteUri(Uri uri, int code) {
        return uri;
    }

    /**
     * The scheme in lower case, which intent filters match on, e.g. HTTP://x becomes http://x.
     */
    public static Uri toExternalUri(Uri uri) {
        return uri.normalizeScheme();
    }
}
