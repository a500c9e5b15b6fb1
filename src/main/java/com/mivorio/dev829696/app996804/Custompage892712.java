/*
 * Shows web content in a WebView and decides, link by link, whether each URL loads in the page or
 * is handed to another app. onCreate configures the view, installs PageClient for navigation and
 * load errors and ChromeClient for storage quota and location prompts, then picks the start page.
 * The clients share activity state: loading drives the refresh spinner, reloadUrl is the target
 * for refresh and retry, and resumed gates the offline dialog. A location prompt may wait for a
 * runtime permission request, so its callback is parked in fields until onRequestPermissionsResult
 * answers it.
 */
package com.mivorio.dev829696.app996804;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev829696.app996804.ads.AdPlacement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Provides an activity that hosts a WebView to display simple web content.
 */
public class Custompage892712 extends MivorioActivity {
	/**
	 * Assigned in onCreate; onKeyDown and onSaveInstanceState use it without a null check, so they
	 * rely on onCreate having run first.
	 */
	WebView webView;
	/**
	 * -1 means not yet resolved; onCreate replaces it with the color from ColorResolver.
	 */
	int swatchColor=-1;
	private int deferredValue = -1;
	/**
	 * When true, handleUrlOverride sends URLs the WebView should not load to external apps. When
	 * false, sms/smsto get their own intent and about:blank requests are replayed.
	 */
	private boolean externalLinks = true;
	/**
	 * Set by PageClient on page start and finish, and read in onCreateOptionsMenu so a menu built
	 * mid-load still shows the spinner.
	 */
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	MenuItem refreshItem;
	/**
	 * The pending location prompt, held while a permission request is outstanding and cleared once
	 * it is answered.
	 */
	private GeolocationPermissions.Callback geolocationCallback = null;
	private String geolocationOrigin = null;
	/**
	 * Both permissions are requested together under request code 1, the code
	 * onRequestPermissionsResult checks for.
	 */
	private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * The last URL whose load started, other than about:blank; used by Refresh, the Retry button
	 * and the check in handleLoadError.
	 */
	private String reloadUrl;
	/**
	 * True only between onResume and onPause; load errors show a dialog only while this holds.
	 */
	private boolean resumed;

	private static FeatureChecker featureChecker = new FeatureChecker();

	/**
	 * Looks up a public no-argument WebView method by name and calls it. If the method is missing
	 * or the call fails, the exception is swallowed and nothing happens; a null webView also makes
	 * this a no-op.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(name);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Decides how each navigation is handled and tracks page start, finish and errors.
	 */
	private final class PageClient extends WebViewClient {
		/**
		 * The last URL handed to navigation or to an external app; the about:blank branch of
		 * handleUrlOverride reads it to decide what to replay.
		 */
		String lastLoadedUrl = "";

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.setActionView(refreshItem, null);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so Refresh and Retry target the real page, not the
			// placeholder shown after an error.
			if (!url.equals("about:blank")) {
				reloadUrl = url;
			}
			loading = true;
			showLoading();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Both error overloads pass the failing URL as a string to handleLoadError, which does
			// the filtering.
			handleLoadError(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// This overload also reports failed subresources; the URL comparison in
			// handleLoadError keeps only failures of the page itself.
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Certificate errors are left to the default handling, which cancels the load.
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return handleUrlOverride(view, uri);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL returns true, so the WebView loads nothing; it is still recorded
			// as the last URL.
			if (url != null && !url.equals("")) {
				Uri uri = Uri.parse(url);
				return handleUrlOverride(view, uri);
			}
			else {
				lastLoadedUrl = url;
				return true;
			}
		}

		/**
		 * Acts only when the failing URL equals reloadUrl. For example, a failed image at another
		 * address is ignored while the page stays up. On a match the content becomes about:blank,
		 * and a dialog offers Retry.
		 */
		private void handleLoadError(final WebView view, String url) {
			if (reloadUrl != null && reloadUrl.equals(url)) {
				view.loadUrl("about:blank");
				// Only show the dialog if we are: a) resumed, and b) not finishing.
				if (resumed && !isFinishing()) {
					final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage892712.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// reloadUrl is read when the button is pressed, so Retry loads
							// whichever page started most recently.
							if (reloadUrl != null) {
								view.loadUrl(reloadUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		/**
		 * Records the URL before launching so a later about:blank can be traced back to it. Any
		 * exception from startActivity shows the given message, unless the id is 0, and returns
		 * false. Callers ignore the result and still return true.
		 */
		private boolean startActivityForUrl(String action, Uri data, int failMessageResId) {
			lastLoadedUrl = data.toString();
			try {
				// Add the DATA but don't pass it as an 'extra'.
				Intent intent = new Intent(action, data);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (failMessageResId != 0) {
					Toast.makeText(getApplicationContext(), failMessageResId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Like startActivityForUrl, but CapabilityCheck.createIntent builds the intent from the
		 * URI and scheme, and a fixed message is always shown on failure.
		 */
		private boolean startIntentForUri(Uri data, String scheme) {
			lastLoadedUrl = data.toString();
			try {
				Intent intent = CapabilityCheck.createIntent(data, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Returns true when the WebView must not load the URL itself and false when it should. App
		 * URIs are checked first, then the fixed schemes, then the externalLinks split.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppUri(uri)) {
				if (!CapabilityCheck.openUri(Custompage892712.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.displayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastLoadedUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// ACTION_DIAL only opens the dialer with the number filled in; no call is placed
				// until the user acts.
				startActivityForUrl(Intent.ACTION_DIAL, UriIntentFactory.rewriteUri(UriUtils.normalizePhoneUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				startIntentForUri(UriIntentFactory.rewriteUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				startActivityForUrl(Intent.ACTION_VIEW, UriIntentFactory.rewriteUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				startActivityForUrl(Intent.ACTION_VIEW, UriIntentFactory.rewriteUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				startActivityForUrl(Intent.ACTION_VIEW, UriIntentFactory.rewriteUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				startActivityForUrl(Intent.ACTION_VIEW, UriIntentFactory.rewriteUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			if (externalLinks) {
				String intentUri = null;
				Uri intentUriObj = null;
				try {
					// URLs the WebView should load return false here, before any conversion.
					if (UriUtils.shouldLoadInWebView(uri)) {
						// Let the WebView load this URL itself.
						lastLoadedUrl = url;
						return false;
					}

					// Any other URL is converted and opened outside. A missing handler shows a
					// message, but the WebView still does not load the URL.
					intentUriObj = UriIntentFactory.toExternalUri(uri);
					intentUri = intentUriObj.toString();
					try {
						CapabilityCheck.openExternalUrl(view.getContext(), intentUri);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastLoadedUrl = intentUri;
					return true;
				} catch (Exception e) {
					String msg;
					if (UriUtils.shouldLoadInWebView(uri)) {
						msg = getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.displayString(uri)));
					} else if (intentUriObj != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.displayString(intentUriObj)), Toast.LENGTH_SHORT).show();
						lastLoadedUrl = intentUri;
						return true;
					} else {
						msg = getString(R.string.failed_to_open_url, UriUtils.displayString(uri));
					}
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					lastLoadedUrl = url;
					return true;
				}
			}
			else {
				// The asset folder root always loads in the WebView.
				if ("file:///android_asset/webkit/".equals(url)) {
					return false;
				}
				else if ("about:blank".equalsIgnoreCase(url)) {
					// Handling of special case URIs.
					Uri lastLoadedUri = Uri.parse(lastLoadedUrl);
					// appTalk is true when the last recorded URL used one of the special schemes,
					// whose handlers set lastLoadedUrl before the view moved to about:blank. For
					// example, after a mailto link, an about:blank request sends that mailto URI
					// back through handleUrlOverride.
					boolean appTalk = false;
					if (lastLoadedUri != null) {
						String lastLoadedUriScheme = lastLoadedUri.getScheme();
						if ("mivorio".equals(lastLoadedUriScheme) ||
								"tel".equals(lastLoadedUriScheme) ||
								"mailto".equals(lastLoadedUriScheme) ||
								"geo".equals(lastLoadedUriScheme) ||
								"market".equals(lastLoadedUriScheme) ||
								"vnd.youtube".equals(lastLoadedUriScheme) ||
								"sms".equals(lastLoadedUriScheme) ||
								"smsto".equals(lastLoadedUriScheme)) {
							appTalk = true;
						}
					}

					if (appTalk) {
						// The WebView went to "about:blank" after one of the special schemes; handle the original URL.
						handleUrlOverride(view, lastLoadedUri);
					}
					else {
						// Reload the last URL instead of showing a blank page.
						view.loadUrl(lastLoadedUrl);
					}
					// Either way the blank page itself is never loaded here.
					return true;
				}
				else {
					// Any other URL loads in the WebView and becomes the last loaded URL.
					lastLoadedUrl = url;
					return false;
				}
			}
		}
	}

	/**
	 * Handles Web SQL storage quotas and location prompts from the page.
	 */
	private final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the page's estimate; for example, an estimate of 1 MB gets a 2 MB
			// quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// Location is allowed only when fine and coarse location are both granted.
				boolean hasLocationPermission = android.support.v4.content.ContextCompat.checkSelfPermission(Custompage892712.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						android.support.v4.content.ContextCompat.checkSelfPermission(Custompage892712.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
				if (hasLocationPermission) {
					// The third argument, false, means the grant is not remembered, so later
					// requests prompt again.
					callback.invoke(origin, true, false);
				}
				else {
					// Save the callback.
					geolocationCallback = callback;
					geolocationOrigin = origin;

					// Explains the request first when the system advises it: OK asks for the
					// permissions, while Cancel or dismissing the dialog denies the page.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage892712.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Custompage892712.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

						String msg = getString(R.string.location_permission_request);

						DialogInterface.OnClickListener onOkCancel = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// Request code 1 is the one onRequestPermissionsResult
										// handles.
										ActivityCompat.requestPermissions(Custompage892712.this, locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										geolocationCallback.invoke(geolocationOrigin, false, false);
										break;
								}
							}
						};

						DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geolocationCallback.invoke(geolocationOrigin, false, false);
							}
						};

						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage892712.this)
								.setMessage(msg)
								.setPositiveButton(android.R.string.ok, onOkCancel)
								.setNegativeButton(android.R.string.cancel, onOkCancel);
						// Covers dismissal by back or an outside tap, so the page's callback still
						// gets an answer.
						builder.setOnCancelListener(onCancel);
						builder.create().show();
					} else {
						// No explanation needed, so the permission request goes straight out.
						ActivityCompat.requestPermissions(Custompage892712.this, locationPermissions, 1);
					}
				}
			}
			else {
				// With geolocation disabled, every location request from the page is denied at
				// once.
				callback.invoke(origin, false, false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (swatchColor == -1) {
			swatchColor = ColorResolver.resolveColor(this);
		}

		setToolbarTitle(R.string.Custompage892712_activity_title);

		// Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
		// onResume; getInstance throws if no instance was created.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebChromeClient(new ChromeClient());

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Keeps web databases in the app's private data directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets a secure page load some plain-HTTP content.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// zoomEnabled drives all five zoom and viewport settings together. Hiding the display
		// controls removes the on-screen buttons but keeps pinch zoom.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads go to whichever app views that MIME type. If none is found, the URL goes to
		// CapabilityCheck.openExternalUrl.
		webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse(url);
                i.setDataAndType(data, mimetype);
				try {
					startActivity(i);
				}
				catch (ActivityNotFoundException e) {
					CapabilityCheck.openExternalUrl(webView.getContext(), url);
				}
            }
		});

		String startPage = "";
		Intent bundledIntent = getIntent();
		if (bundledIntent != null) {
			startPage = bundledIntent.getStringExtra("com.mivorio.dev829696.app996804.NAVIGATION_PAGE");
		}

		if (startPage != null && !startPage.equals("")) {
			String url = "file:///android_asset/Custompage892712" + startPage;
			webView.loadUrl(url);
		}
		else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		else {
			webView.loadUrl(getString(R.string.Custompage892712_webview_content));
		}

		// Display banner ads.
		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// The same banner load runs again from onDelayedAdLoad.
		AdBannerLoader.loadBanner(this, contentAdLayout, AdPlacement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// The refresh item is kept so showLoading and onPageFinished can swap the spinner in and
		// out; if a load is already running, the spinner appears at once.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			showLoading();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage892712_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		// The parent screen is reachable only when featureChecker reports "material" as supported.
		return featureChecker.isSupported(this, "material");
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadBanner(this, contentAdLayout, AdPlacement.CONTENT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks WebView history first and reaches the activity only when there is no page to
		// go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// Loading reloadUrl instead of calling reload matters after an error, when the
					// view shows about:blank and reload would only reload that blank page.
					if (reloadUrl != null) {
						webView.loadUrl(reloadUrl);
					}
					else {
						webView.reload();
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView through reflection, so nothing happens if the method is absent.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();

		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 with a pending prompt is handled here; anything else goes to the
		// superclass.
		if (requestCode != 1 || geolocationCallback == null || geolocationOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		else {
			// An empty result array, as when the request is interrupted, counts as denied;
			// otherwise every entry must be granted.
			boolean grantedAll = false;
			if (grantResults.length > 0) {
				grantedAll = true;
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						grantedAll = false;
						break;
					}
				}
			}

			// Now need to notify the callback with what was granted.
			geolocationCallback.invoke(geolocationOrigin, grantedAll, false);
			// Cleared so a later result cannot answer a prompt that has already been answered.
			geolocationCallback = null;
			geolocationOrigin = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();

		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with restoreState in onCreate, which is used only when no start page extra is
		// given.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected final void showLoading() {
		if (refreshItem != null) {
			// A ProgressBar stands in for the refresh icon until onPageFinished sets the action
			// view back to null.
			android.support.v4.view.MenuItemCompat.setActionView(refreshItem, new android.widget.ProgressBar(this));
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}
}
