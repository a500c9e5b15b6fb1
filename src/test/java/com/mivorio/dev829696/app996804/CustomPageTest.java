/*
 * Drives the web page screen under Robolectric. It checks the page and WebView settings it loads,
 * where each kind of link goes through the WebViewClient, the error dialog and its retry, refresh
 * and its loading view, back through history, and the chrome client and download hooks. follow
 * asserts that the client takes a URL over and returns the resulting intent, or null. pageLinks
 * reads the bundled start page from the assets and resolves its relative links against the page
 * URL, so the link test follows the HTML as shipped; the order of the six links there is part of
 * the test.
 */
package com.mivorio.dev829696.app996804;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {

    private static final String INDEX = "file:///android_asset/Custompage892712/index.html";

    private ActivityController<Custompage892712> controller;
    private Custompage892712 page;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void startPage() {
        // setup leaves the screen resumed, with the start page already requested from the WebView.
        controller = Robolectric.buildActivity(Custompage892712.class).setup();
        page = controller.get();
        webView = (WebView) page.findViewById(R.id.webView1);
        // This is the client the screen installed; it is called directly to simulate WebView
        // events.
        client = shadowOf(webView).getWebViewClient();
    }

    private Intent follow(String url) {
        assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
        return shadowOf(page).getNextStartedActivity();
    }

    /** The links of the bundled start page, resolved against its URL as the WebView does. */
    private List<String> pageLinks() throws Exception {
        InputStream in = page.getAssets().open("Custompage892712/index.html");
        // \\A matches only at the start of input, so the scanner returns the whole file as one
        // token.
        String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        List<String> links = new ArrayList<String>();
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        while (href.find()) {
            String link = href.group(1);
            links.add(link.contains(":") ? link : INDEX.substring(0, INDEX.lastIndexOf('/') + 1) + link);
        }
        return links;
    }

    @Test
    public void loadsTheBundledPageWithItsSettings() {
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
        // Built-in zoom with the on-screen buttons off leaves pinch zoom only, and the wide
        // viewport honours the page's viewport tag.
        assertTrue(settings.getUseWideViewPort());

        Intent second = new Intent(RuntimeEnvironment.getApplication(), Custompage892712.class)
                .putExtra("com.mivorio.dev829696.app996804.NAVIGATION_PAGE", "/second.html");
        WebView other = (WebView) Robolectric.buildActivity(Custompage892712.class, second).setup().get()
                .findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Custompage892712/second.html", shadowOf(other).getLastLoadedUrl());
    }

    @Test
    public void eachLinkOnTheBundledPageReachesItsHandler() throws Exception {
        List<String> links = pageLinks();
        // The link checks below depend on this exact count and order.
        assertEquals(6, links.size());

        Intent dial = follow(links.get(0));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Phone links are normalised through UriUtils, so separators are stripped before dialling.
        assertEquals("+15550102030", dial.getData().getSchemeSpecificPart());
        Intent mail = follow(links.get(1));
        // A mailto link is handed on as ACTION_VIEW with the URI unchanged, unlike the contact
        // screen's SENDTO.
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:hello@example.com", mail.getDataString());
        assertEquals("geo:50.7989,-1.0912", follow(links.get(2)).getDataString());
        // An app URI opens the screen whose class its host names.
        assertEquals(Contact36558.class.getName(), follow(links.get(3)).getComponent().getClassName());

        // An outside link goes to another app and the WebView does not load it.
        Intent site = follow(links.get(4));
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.example.com/", site.getDataString());
        // The flag is masked because other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, site.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // A bundled page stays in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, links.get(5)));
        // Returning false lets the WebView load the page itself, and no intent is started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void storeAndVideoLinksGoToActionView() {
        // Store and video schemes go to other apps through ACTION_VIEW, with the URI as given.
        assertEquals("market://details?id=x", follow("market://details?id=x").getDataString());
        assertEquals(Intent.ACTION_VIEW, follow("vnd.youtube:abc").getAction());
    }

    @Test
    public void toastsWhenNothingHandlesALink() {
        // Unresolvable intents now throw, which sends each link into its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String[] links = {"tel:5550102030", "mailto:a@example.com", "geo:0,0", "market://details?id=x",
                "vnd.youtube:abc", "https://www.example.com/"};
        int[] messages = {R.string.dialer_not_available, R.string.no_email_clients_configured,
                R.string.no_app_found_to_open_map_location, R.string.no_app_found_to_open_market_link,
                R.string.no_app_found_to_open_url, R.string.no_app_found_to_open_url};
        for (int i = 0; i < links.length; i++) {
            // Each link is still taken over, so the WebView never loads it, but nothing is
            // started.
            assertNull(follow(links[i]));
            assertEquals(page.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        assertNull(follow("mivorio://NoSuchScreen"));
        // An app URI with no matching screen gets a text built from the URI rather than a string
        // resource.
        assertEquals("Could not open mivorio://NoSuchScreen", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPageLoadShowsBlankPageAndDialogWhoseRetryLoadsItAgain() {
        // The error's URL matches the started page, so it counts as the page failing, unlike the
        // image error in the next test.
        client.onPageStarted(webView, INDEX, null);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", INDEX);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click queued before the load is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failedImageOrPausedScreenRaisesNoDialog() {
        client.onPageStarted(webView, INDEX, null);
        client.onReceivedError(webView, WebViewClient.ERROR_FILE_NOT_FOUND, "missing", "file:///android_asset/x.png");
        // An error for another URL, here an image, leaves the page loaded and shows no dialog.
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());

        // Once the screen is paused, it still blanks a failed page but shows no dialog.
        controller.pause();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", INDEX);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refreshReloadsAndShowsTheLoadingState() {
        MenuItem refresh = ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
        assertTrue(page.onOptionsItemSelected(refresh));
        // With no error pending, refresh calls reload once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        client.onPageStarted(webView, INDEX, null);
        // While a page loads, the refresh item shows a progress bar as its action view; finishing
        // the page removes it.
        assertTrue(refresh.getActionView() instanceof ProgressBar);
        client.onPageFinished(webView, INDEX);
        assertNull(refresh.getActionView());

        // After an error the blank page is shown, and refresh loads the failed URL again.
        client.onPageStarted(webView, INDEX, null);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", INDEX);
        page.onOptionsItemSelected(refresh);
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());
        // The reload count is still one, because this refresh went through loadUrl rather than
        // reload.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void backKeyStepsBackThroughTheWebViewHistoryFirst() {
        shadowOf(webView).pushEntryToHistory(INDEX);
        shadowOf(webView).pushEntryToHistory("file:///android_asset/Custompage892712/second.html");
        // With history to go back to, back steps the WebView and reports the key as handled.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // With one entry left there is no further step, so the count stays at one.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void geolocationIsDeniedDownloadsAreHandedOnAndQuotaIsDoubled() {
        final List<Object> answers = new ArrayList<Object>();
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        answers.add(allow);
                    }
                });
        // The geolocation prompt is answered at once, with allow set to false.
        assertEquals(false, answers.get(0));

        // The estimated size here is 5000 and the current quota 0, and the answer of 10000 is
        // twice the estimate.
        shadowOf(webView).getWebChromeClient().onExceededDatabaseQuota(INDEX, "db", 0, 5000, 0,
                new WebStorage.QuotaUpdater() {
                    @Override
                    public void updateQuota(long newQuota) {
                        answers.add(newQuota);
                    }
                });
        assertEquals(10000L, answers.get(1));

        String url = "https://www.example.com/menu.pdf";
        // The arguments are the URL, user agent, content disposition, MIME type and length.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        // With activities unchecked, a view intent typed with the URL's MIME type is started
        // first.
        Intent typed = shadowOf(page).getNextStartedActivity();
        assertEquals(Uri.parse(url), typed.getData());
        assertEquals("application/pdf", typed.getType());

        // With no app for the MIME type, the URL goes to openExternalUrl.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // A browser that takes only https views lets the plain URL resolve, while the typed PDF
        // intent still does not.
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent plain = shadowOf(page).getNextStartedActivity();
        assertEquals(Uri.parse(url), plain.getData());
        assertNull(plain.getType());
    }
}
