/*
 * Starts an activity for the given intent; Home000 sends its list taps through here.
 */
package com.mivorio.dev829696.app996804;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {

    private IntentLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
