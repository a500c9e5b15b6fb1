/*
 * Robolectric tests of the photo pager Gallery207731_Content. start builds the pager with an
 * optional index extra, and the helpers reach each page's view through the adapter's fragmentRefs.
 * Actions are driven through the toolbar menu or through GalleryTest.longPressAndPick on the
 * current page's photo. The tests cover the opening index and the caption toggle across live,
 * newly made and recreated pages. They also cover the permission flow for set-as wallpaper and
 * sharing through a provider URI that reads the photo.
 */
package com.mivorio.dev829696.app996804;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    /**
     * Asset folder of the photos, used to read the expected bytes.
     */
    private static final String PHOTOS = "Gallery207731/gallery_996804_829696_207731/";

    private ActivityController<Gallery207731_Content> start(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery207731_Content.class);
        // A negative index leaves the extra out, which lets a test check the pager's default of
        // page 0.
        if (index >= 0) {
            intent.putExtra("index_position", index);
        }
        return Robolectric.buildActivity(Gallery207731_Content.class, intent).setup();
    }

    private static View page(Gallery207731_Content pager, int index) {
        // Only works for pages the adapter has already made; after start(1) all three pages are
        // reachable.
        return pager.pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    private static boolean captionsShown(Gallery207731_Content pager, int index) {
        // Whether captions are shown is judged only by the visibility of R.id.photo_text.
        return page(pager, index).findViewById(R.id.photo_text).getVisibility() == View.VISIBLE;
    }

    private static Menu menu(Gallery207731_Content pager) {
        return ((Toolbar) pager.findViewById(R.id.toolbar)).getMenu();
    }

    private static void pickFromMenu(Gallery207731_Content pager, int id) {
        // Runs the item as if it were chosen, then idles the looper so that work posted by the
        // choice completes.
        menu(pager).performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPressAndPick(Gallery207731_Content pager, int index) {
        // Long-presses the photo of whichever page is current, so index 0 sets the wallpaper and
        // index 1 shares it.
        GalleryTest.longPressAndPick(page(pager, pager.viewPager.getCurrentItem()).findViewById(R.id.photo), index);
    }

    @Test
    public void opensAtTheGivenIndexAndShowsPhotoTitleAndCaption() throws Exception {
        Gallery207731_Content first = start(-1).get();
        assertEquals(0, first.viewPager.getCurrentItem());
        // A page first made after the captions were hidden keeps them hidden.
        pickFromMenu(first, R.id.captions);
        // Jumps to page 2 without a smooth scroll, then idles so the page is made.
        first.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(captionsShown(first, 2));

        // A fresh pager shows captions again, so the hidden state in the first pager does not
        // carry over to a new start.
        Gallery207731_Content pager = start(1).get();
        assertEquals(1, pager.viewPager.getCurrentItem());
        View meadow = page(pager, 1);
        assertEquals("Meadow", ((TextView) meadow.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A green meadow in spring.", ((TextView) meadow.findViewById(R.id.photo_caption)).getText().toString());
        assertTrue(captionsShown(pager, 1));
        // The pager decodes to 320 px wide, unlike the grid's 96 px thumbnails.
        assertEquals(320, GalleryTest.waitForImage((ImageView) meadow.findViewById(R.id.photo)).getBitmap().getWidth());
    }

    @Test
    public void captionsToggleReachesEveryLivePageAndSurvivesRecreation() {
        ActivityController<Gallery207731_Content> controller = start(1);
        Gallery207731_Content pager = controller.get();
        // Hiding captions must reach all three live pages at once, not only the current one.
        pickFromMenu(pager, R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertFalse(captionsShown(pager, i));
        }

        // recreate() rebuilds the activity and its pages; captions must stay hidden, then show
        // again on the next toggle.
        controller.recreate();
        pager = controller.get();
        for (int i = 0; i < 3; i++) {
            assertFalse(captionsShown(pager, i));
        }
        pickFromMenu(pager, R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertTrue(captionsShown(pager, i));
        }
    }

    @Test
    public void setAsWallpaperAsksForPermissionThenStartsSetAsForTheCurrentPage() {
        Gallery207731_Content pager = start(2).get();
        longPressAndPick(pager, 0);
        // With no permission granted, choosing wallpaper only requests it, with request code 2.
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(pager).getLastRequestedPermission().requestedPermissions[0]);
        // Takes one started intent off the record, if any, so the next read shows what the grant
        // starts.
        shadowOf(pager).getNextStartedActivity();

        // A granted result given straight to the callback is enough to start set-as for the
        // current page.
        pager.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent setAs = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is really held, the toolbar item starts set-as at once.
        pickFromMenu(pager, R.id.set_as_wallpaper);
        setAs = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
    }

    @Test
    public void shareHandsOutAFileProviderUriThatReadsTheCurrentPhoto() throws Exception {
        Gallery207731_Content pager = start(2).get();
        byte[] sunset = GalleryTest.read(pager.getAssets().open(PHOTOS + "sunset.jpg"));
        // Page 2 is shared twice, once from the menu and once by long-press, which gives two
        // chooser intents.
        pickFromMenu(pager, R.id.share);
        longPressAndPick(pager, 1);
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(pager).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // Each send carries a read grant and a URI with the "provider" authority, not the
            // FileAssetProvider one, and reading it returns the sunset bytes.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.mivorio.dev829696.app996804.provider", stream.getAuthority());
            assertArrayEquals(sunset, GalleryTest.read(pager.getContentResolver().openInputStream(stream)));
        }
    }

    @Test
    public void shareWhoseCopyFailsStartsNothing() throws Exception {
        Gallery207731_Content pager = start(0).get();
        // A plain file where the files folder should be: the temporary copy cannot be written.
        File files = pager.getFilesDir();
        // Checks the setup itself: the folder must be deletable and the plain file creatable, or
        // the test would prove nothing.
        assertTrue(files.delete() && files.createNewFile());
        pickFromMenu(pager, R.id.share);
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void shareSitsInTheActionBarWithItsIconAndTheOtherItemsInTheMenu() {
        Menu menu = menu(start(0).get());
        MenuItemImpl share = (MenuItemImpl) menu.findItem(R.id.share);
        // Share must be an always-shown action button with an icon, while captions and wallpaper
        // stay in the overflow menu.
        assertTrue(share.requiresActionButton());
        assertNotNull(share.getIcon());
        assertFalse(((MenuItemImpl) menu.findItem(R.id.captions)).requiresActionButton());
        assertFalse(((MenuItemImpl) menu.findItem(R.id.set_as_wallpaper)).requiresActionButton());
    }
}
