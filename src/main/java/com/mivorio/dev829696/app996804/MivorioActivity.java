/*
 * Subclasses answer the abstract questions, and onCreate here runs the shared setup in a fixed
 * order. That order is the theme overlay, super.onCreate, the subclass's layout, the toolbar, the
 * colours, and then a posted call to onDelayedAdLoad. onStart logs the screen type and title. Up
 * either finishes a detail screen or opens the first parent class that resolves by name.
 */
package com.mivorio.dev829696.app996804;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of every screen: applies the detail theme overrides, sets up the toolbar as the action bar,
 * hands the toolbar's colours to the screen, handles Up and logs each start.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether a named feature can be used on this device.
     */
    public static class FeatureChecker {
        public boolean isSupported(Context context, String feature) {
            // "material" needs the Lollipop toolbar and window APIs.
            return "material".equals(feature) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    /**
     * Class names of the screens that Up may lead to, first match wins.
     */
    public String[] getParentClassNamesArray() {
        // Empty by default, so Up falls through to the framework unless a subclass names parents.
        return new String[0];
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void onToolbarSwatchReady(int vibrantColor, int mutedColor) {
    }

    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // The overlay has to be applied before the layout is inflated, or the views would take
            // the unmodified theme. true makes it replace values already set.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        if (isToolbarEnabled()) {
            // The layout set just above must contain R.id.toolbar, and getSupportActionBar is
            // non-null only after this call.
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            // Up shows on detail screens and on screens that have a parent.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isDetailActivity() || isParentReachable());
        }

        // The theme's primary colour serves as the vibrant swatch and colorPrimaryDark as the
        // muted one. Both reach the subclass before the status bar is coloured.
        int vibrantColor = ColorResolver.resolveColor(this);
        int mutedColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);
        onToolbarSwatchReady(vibrantColor, mutedColor);
        // setStatusBarColor exists from API 21 only.
        if (getHandleCustomWindowColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(mutedColor);
        }

        // Posting runs the ad hook later on the main thread, after onCreate has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stand-in for the analytics service: the screen view goes to the log.
        Log.i("Analytics", getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        if (isDetailActivity()) {
            finish();
            return true;
        }
        // Names are tried in order, and one that does not resolve is skipped. CLEAR_TOP brings
        // back an existing instance of the parent instead of stacking a new one.
        for (String className : getParentClassNamesArray()) {
            try {
                Intent parentIntent = new Intent(this, Class.forName(className));
                parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(parentIntent);
                return true;
            } catch (ClassNotFoundException e) {
                // Try the next name.
            }
        }
        // No parent resolved, so the framework default handles home.
        return super.onOptionsItemSelected(item);
    }
}
