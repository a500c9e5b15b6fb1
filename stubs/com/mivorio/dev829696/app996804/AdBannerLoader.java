package com.mivorio.dev829696.app996804;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.dev829696.app996804.ads.AdPlacement;

/**
 * Stand-in for the ad network's banner loader, which is not rebuilt here: it shows no ad and
 * leaves the container empty.
 */
public final class AdBannerLoader {

    private AdBannerLoader() {
    }

    public static void loadBanner(Activity activity, LinearLayout container, AdPlacement placement) {
    }
}
