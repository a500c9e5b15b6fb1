/*
 * Robolectric tests of the photo grid Gallery207731. A fresh activity is built before every test,
 * and each test then drives the RecyclerView's children with taps and long-presses. The tests
 * check the started intents, permission requests, exported files, insert statements, toasts and
 * the FileAssetProvider's answers. Dialog clicks, broadcasts and Glide results are all posted to
 * the main looper, so tests idle it before checking what followed. The static helpers are shared
 * with PhotoPagerTest, which long-presses pager pages the same way and reads the same assets.
 */
package com.mivorio.dev829696.app996804;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private Gallery207731 gallery;
    private RecyclerView grid;

    /** Glide decodes on its own threads and hands the result to the main looper. */
    static BitmapDrawable waitForImage(ImageView view) throws InterruptedException {
        // Polls every 10 ms for up to 10 seconds, idling the main looper each time so that Glide's
        // posted result lands in the view. On timeout the cast of a null drawable returns null,
        // which callers catch with assertNotNull.
        long end = System.currentTimeMillis() + 10000;
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (BitmapDrawable) view.getDrawable();
    }

    @Before
    public void startGallery() {
        // setup() drives the activity through create, start and resume, so the grid is laid out
        // and its children exist before any test runs.
        gallery = Robolectric.buildActivity(Gallery207731.class).setup().get();
        grid = (RecyclerView) gallery.findViewById(R.id.recycler);
    }

    private ImageView thumbnail(int position) {
        // getChildAt counts laid-out children, not adapter positions. The two match only while
        // every item is on screen and unscrolled, which holds for the three photos here.
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void gridShowsASquareThumbnailPerPhoto() throws Exception {
        // Equal adapter and child counts show that every item is bound without scrolling, which
        // thumbnail() relies on.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        // The default 320 px wide screen: 320 / 106 rounds up to 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView first = thumbnail(0);
        // 80 is 320 / 4 columns, so each cell is square at the column width.
        assertEquals(80, first.getLayoutParams().width);
        assertEquals(80, first.getLayoutParams().height);
        BitmapDrawable image = waitForImage(first);
        assertNotNull(image);
        // The decoded bitmap is 96 px wide and is checked apart from the 80 px view, so the decode
        // size and the view size can differ.
        assertEquals(96, image.getBitmap().getWidth());
        // GlideConfiguration, registered in the manifest, asks for ARGB_8888.
        assertEquals(Bitmap.Config.ARGB_8888, image.getBitmap().getConfig());
    }

    private void longPressAndPick(int position, int index) {
        longPressAndPick(grid.getChildAt(position), index);
    }

    /** Long-presses the view and picks the context menu item at index: 0 set as wallpaper, 1 share. */
    static void longPressAndPick(View view, int index) {
        // The long-press shows the menu as a platform AlertDialog. clickOnItem chooses the item,
        // and idling runs the work the choice posts.
        view.performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Copies in 4 KB chunks until read returns -1, then closes the stream. An empty stream gives
     * an empty array.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void tapOpensThePhotoPagerAtThatIndex() {
        // The flag is checked through a mask, so other flags may also be set on the intent.
        grid.getChildAt(2).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery207731_Content.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("index_position", -1));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        grid.getChildAt(1).performLongClick();
        ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("Photo", menu.getTitle());
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("Set as wallpaper", ((MenuItem) menu.getAdapter().getItem(0)).getTitle());
        assertEquals("Share", ((MenuItem) menu.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void setAsWallpaperWithoutPermissionAsksForIt() {
        // Robolectric grants no runtime permission by default, so choosing wallpaper only requests
        // it, with request code 2, and writes no file.
        longPressAndPick(0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Parrot/wallpaper.jpg").exists());
    }

    @Test
    public void rationaleDialogComesFirstWhenAndroidSaysSo() {
        // When the rationale flag is set, a support-library dialog comes first and no request is
        // made until its positive button is clicked.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        longPressAndPick(0, 0);
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantedPermissionExportsWithoutOverwritingAndStartsSetAs() throws Exception {
        File parrot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Parrot");
        // A denied result is fed straight to the callback, and it must start nothing and export
        // nothing.
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(new File(parrot, "wallpaper.jpg").exists());

        // Once the permission is granted, two exports in a row go to wallpaper.jpg and then
        // wallpaper1.jpg, so the second export does not overwrite the first. The byte comparisons
        // also show that child 0 is harbour and child 1 is meadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        longPressAndPick(0, 0);
        longPressAndPick(1, 0);
        byte[] harbour = read(gallery.getAssets().open("Gallery207731/gallery_996804_829696_207731/harbour.jpg"));
        byte[] meadow = read(gallery.getAssets().open("Gallery207731/gallery_996804_829696_207731/meadow.jpg"));
        assertArrayEquals(harbour, read(new FileInputStream(new File(parrot, "wallpaper.jpg"))));
        assertArrayEquals(meadow, read(new FileInputStream(new File(parrot, "wallpaper1.jpg"))));

        // The shadow resolver records each MediaStore insert; the first row's DATA column must
        // hold the exported file's absolute path.
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(gallery.getContentResolver()).getInsertStatements();
        assertEquals(new File(parrot, "wallpaper.jpg").getAbsolutePath(), rows.get(0).getContentValues().get(MediaStore.MediaColumns.DATA));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getScheme(), setAs.getData().getScheme());
        // The set-as data is an item URI under the external images table, which means a row URI
        // rather than a file path.
        assertTrue(setAs.getDataString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void wallpaperChangedToastsOnlyForThisScreensOwnDirectSet() {
        // Without a direct set made by this screen, a wallpaper-changed broadcast shows no toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // With no app for the set-as chooser, the photo goes straight to the WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        longPressAndPick(0, 0);
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two broadcasts after one direct set give only one toast, so the screen reacts once per
        // set.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsOutTheFileAssetProviderUriThatReadsThePhoto() throws Exception {
        // Child 2, item 1 shares sunset. The stream URI is the FileAssetProvider authority
        // followed by the asset path, with no temporary copy.
        longPressAndPick(2, 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev829696.app996804.provider.FileAssetProvider/"
                + "Gallery207731/gallery_996804_829696_207731/sunset.jpg", stream.toString());

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        byte[] sunset = read(gallery.getAssets().open("Gallery207731/gallery_996804_829696_207731/sunset.jpg"));
        assertArrayEquals(sunset, read(resolver.openInputStream(stream)));
        assertEquals("image/jpeg", resolver.getType(stream));
        Cursor row = resolver.query(stream, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("sunset.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(sunset.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
    }

    @Test
    public void missingAssetHasNoSizeAndCannotBeOpened() {
        // For a missing asset the query still returns a cursor, but without a SIZE column. Opening
        // the URI throws FileNotFoundException with the message checked below.
        Uri missing = Uri.parse("content://com.mivorio.dev829696.app996804.provider.FileAssetProvider/Gallery207731/none.jpg");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor row = resolver.query(missing, null, null, null, null);
        assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
