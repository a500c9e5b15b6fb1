/*
 * Fills a list with the titles of three screens and starts the matching screen on a tap, through
 * IntentLauncher. SCREENS and TITLES are parallel arrays, and the tapped list position indexes
 * SCREENS directly, so any entry added to one must go into the other at the same index. The base
 * class calls setContentView before the list is looked up. The overrides make this a top screen
 * with the toolbar on, no Up button and no custom status bar colour.
 */
package com.mivorio.dev829696.app996804;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The root screen ("activity 000"): lists the app's screens by their titles and opens the one
 * tapped.
 */
public class Home000 extends MivorioActivity {

    private static final Class<?>[] SCREENS = {Gallery207731.class, Contact36558.class, Custompage892712.class};
    private static final int[] TITLES = {R.string.Gallery207731_activity_title,
            R.string.Contact36558_activity_title, R.string.Custompage892712_activity_title};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);

        // Titles are resolved to strings here so the plain ArrayAdapter can show them.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentLauncher.start(Home000.this, new Intent(Home000.this, SCREENS[position]));
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.home_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Home";
    }

    @Override
    protected boolean isDetailActivity() {
        // Neither a detail screen nor one with a parent, so the base class shows no Up arrow.
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
}
