/*
 * Builds dial, mail and map intents from the contact's strings and starts them. When no app
 * answers, a short toast names the missing kind of app, and no exception reaches the caller.
 */
package com.mivorio.dev829696.app996804;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Hands the contact card's rows to the dialer, a mail app and a map app.
 */
public final class ContactActions {

    private ContactActions() {
    }

    public static void dialPhone(Context context, String number) {
        // fromParts encodes the number as the scheme-specific part, so spaces and brackets survive
        // and read back unchanged from the intent.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)), R.string.dialer_not_available);
    }

    public static void sendEmail(Context context, String to, String subject, String body) {
        // The address goes in the mailto URI, while the subject and body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, intent, R.string.no_email_clients_configured);
    }

    /**
     * Shows a pin at "latitude,longitude" with the label, e.g. geo:50.8,-1.1?q=50.8,-1.1(Label).
     */
    public static void showMapAtCoordinates(Context context, String coordinates, String label) {
        // Only the query is encoded, so spaces and brackets in the label cannot break the URI; the
        // leading coordinates stay raw.
        Uri uri = Uri.parse("geo:" + coordinates + "?q=" + Uri.encode(coordinates + "(" + label + ")"));
        start(context, new Intent(Intent.ACTION_VIEW, uri), R.string.no_app_found_to_open_map_location);
    }

    /**
     * Searches the map for the address. A geo search has no place for the label.
     */
    public static void showMapAtAddress(Context context, String address, String label) {
        // 0,0 together with a q parameter asks the map app to search for the text instead of
        // centring on a point.
        Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(address));
        start(context, new Intent(Intent.ACTION_VIEW, uri), R.string.no_app_found_to_open_map_location);
    }

    private static void start(Context context, Intent intent, int failMessageResId) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, failMessageResId, Toast.LENGTH_SHORT).show();
        }
    }
}
