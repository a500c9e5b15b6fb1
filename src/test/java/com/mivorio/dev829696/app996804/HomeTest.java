/*
 * Robolectric tests of navigation around the root list Home000. The root must list three screens
 * and start the one that is tapped. Up from each top-level screen must restart the root with
 * CLEAR_TOP, while Up from the photo pager simply finishes it.
 */
package com.mivorio.dev829696.app996804;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void rootListsTheThreeScreensAndOpensTheOneTapped() {
        Home000 home = Robolectric.buildActivity(Home000.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.list);
        assertEquals(3, list.getCount());
        assertEquals("Photos", list.getItemAtPosition(0));
        assertEquals("Contact Us", list.getItemAtPosition(1));
        assertEquals("Web Page", list.getItemAtPosition(2));

        // Position 2 is "Web Page", which must open Custompage892712.
        shadowOf(list).performItemClick(2);
        assertEquals(Custompage892712.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upFromEachTopLevelScreenReturnsToTheRoot() {
        Class<?>[] screens = {Gallery207731.class, Contact36558.class, Custompage892712.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            AppCompatActivity activity = Robolectric.buildActivity((Class<AppCompatActivity>) screen).setup().get();
            // Masking checks that only the home-as-up bit is set, whatever other display options
            // are on.
            assertEquals(ActionBar.DISPLAY_HOME_AS_UP, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            // Clicking android.R.id.home is how Robolectric imitates pressing Up in the action
            // bar.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(activity).getNextStartedActivity();
            assertEquals(Home000.class.getName(), up.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Test
    public void upFromThePhotoPagerFinishesIt() {
        // The pager is built without an index extra, so this only checks that Up finishes it.
        Gallery207731_Content pager = Robolectric.buildActivity(Gallery207731_Content.class).setup().get();
        assertNotNull(pager.getSupportActionBar());
        shadowOf(pager).clickMenuItem(android.R.id.home);
        assertTrue(pager.isFinishing());
    }
}
