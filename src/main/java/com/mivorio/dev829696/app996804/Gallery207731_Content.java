/*
 * Shows a swipeable gallery of photos stored as app assets, with a captions toggle, sharing, and
 * set-as-wallpaper actions. The file names come from a string-array resource. The pager adapter
 * turns each entry into a photo fragment and keeps weak references to the fragments it creates, so
 * caption changes can reach pages that already exist. Sharing copies the asset into internal
 * storage and sends a file-provider URI. Setting a wallpaper first asks for storage permission,
 * then copies the photo into public Pictures, resolves it to a MediaStore URI and offers an
 * ATTACH_DATA chooser. If no app can take that chooser, it falls back to streaming the asset to
 * WallpaperManager. The caption state survives recreation through the saved-instance bundle, and a
 * broadcast receiver reports a finished wallpaper change.
 */
package com.mivorio.dev829696.app996804;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev829696.app996804.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery207731_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    int selectedIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" intent extra instead of the
     * first page.
     */
    private boolean useIntentIndex = true;
    /**
     * Decided once, when the activity is constructed. It gates the menu item, the context-menu
     * entry and both wallpaper paths, which check it again on entry.
     */
    private boolean wallpaperEnabled = !CapabilityCheck.isWallpaperRestricted();
    private boolean shareEnabled = true;
    private boolean captionsDefault = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set only by applyWallpaperLegacy just before the stream is handed over. It is cleared on an
     * IOException or once the receiver has shown its toast, so the ATTACH_DATA path never produces
     * a success toast.
     */
    private boolean wallpaperPending = false;
    private static MivorioActivity.FeatureChecker featureChecker = new MivorioActivity.FeatureChecker();

    /**
     * Shared by the menu toggle, the scroll callbacks and getItem. New fragments are therefore
     * created in whatever state the user last chose.
     */
    private boolean captionState = captionsDefault;

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    private ImageCache imageCache = null;
    /**
     * Always set to 2 before a request. onRequestPermissionsResult matches the literal 2, so both
     * values must stay equal.
     */
    private int permissionRequestCode;

    private static String uniqueFileUri(String directoryName, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directoryName, fileName);
        int i = 0;
        while (file.exists()) {
            ++i;
            fileName = baseName + i + extension;
            file = new File(directoryName, fileName);
        }
        return "file://" + directoryName + File.separator + fileName;
    }

    /**
     * Applies the wallpaper at once if write-storage permission is held. Otherwise it explains the
     * request in a dialog, when the system says a rationale is due, or requests the permission
     * directly. A granted result continues in onRequestPermissionsResult.
     */
    private void setWallpaper() {
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the positive button starts the request; cancelling leaves the
                        // wallpaper unchanged.
                        switch (i) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery207731_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                        }

                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);
            }
        } else {
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Indices outside the adapter range are ignored, which lets callers pass position + 1 on the
     * last page. instantiateItem returns the fragment already attached at that position, or builds
     * one through getItem, and records its weak reference.
     */
    private void updateFragment(int i, boolean captionState, boolean animate) {
        if ((i >= 0) && (i < pagerAdapter.getCount())) {
            PhotoViewerFragment found = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, i);
            if (found != null) {
                found.setCaptionState(captionState, animate);
            }
        }
    }

    /**
     * Entries are told apart by group id, not item id: group 1 is wallpaper and group 3 is share.
     * Each entry is added only when its feature is enabled.
     */
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // The feature flags are checked again here because the menu might have been built before a
        // flag changed.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem != -1) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        setWallpaper();
                    }
                    break;
                // Group 2 is consumed without any action; this menu never adds it.
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareChooser(currentItem);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    /**
     * Copies through an 8 KB buffer until read returns -1. An IOException is printed and rethrown
     * so the caller can treat the copy as failed, and both streams are closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buf = new byte[8192];
            input = new BufferedInputStream(assetFileDescriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            int c;
            while ((c = input.read(buf)) != -1) {
                output.write(buf, 0, c);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ex2) {
                ex2.printStackTrace();
                throw ex2;
            }
        }
    }

    /**
     * Copies the page's asset into the app's private files directory under a "<millis><ext>" name,
     * for example "1234.jpg". It then wraps that file in a content URI with the
     * "<package>.provider" authority. Returns null when sharing is off, the page has no photo, or
     * any step throws.
     */
    private Intent createShareIntent(int pageIndex) {
        Intent sharingIntent;

        if (shareEnabled) {
            sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");

            String pathToImage = getPhotoPath(pageIndex);
            if (pathToImage != "") {
                // The extension keeps its leading dot, so the temporary file has the same type as
                // the asset.
                String filetype = pathToImage.substring(pathToImage.lastIndexOf("."));
                String filename = System.currentTimeMillis() + filetype;

                File tempFile = new File(getFilesDir(), filename);
                InputStream ims = null;
                FileOutputStream streamWriter = null;
                try {

                    ims = getAssets().open(pathToImage);
                    int bytesRead;
                    byte[] data = new byte[1024];
                    streamWriter = new FileOutputStream(tempFile);
                    while ((bytesRead = ims.read(data, 0, data.length)) > 0) {
                        streamWriter.write(data, 0, bytesRead);
                    }

                    // The streams are closed here so the file is complete before the URI is handed
                    // out. The closes repeated in finally are harmless, and their exceptions are
                    // ignored.
                    streamWriter.close();
                    ims.close();

                    Uri uri = FileProviderWrapper
                            .getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempFile);
                    // Without this grant the receiving app could not open the content URI.
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    return null;
                } finally {
                    try {
                        if (ims != null) {
                            ims.close();
                        }
                        if (streamWriter != null) {
                            streamWriter.close();
                        }
                    } catch (IOException ex) {
                        // Both are already closed unless the copy failed.
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return sharingIntent;
    }

    /**
     * Wraps the share intent in a titled chooser. A null from createShareIntent is passed on, so
     * callers must check before startActivity.
     */
    private Intent createShareChooser(int pageIndex) {
        if (shareEnabled) {
            Intent sharingIntent = createShareIntent(pageIndex);
            if (sharingIntent != null) {
                return Intent.createChooser(sharingIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a page index to its asset path under the gallery folder; for example, entry "a.jpg"
     * becomes "Gallery207731/gallery_996804_829696_207731/a.jpg". It returns "" for an index
     * outside the array or an empty entry, and callers test for "".
     */
    private String getPhotoPath(int pageIndex) {
        String pathToImage;
        String[] photos =
                getResources().getStringArray(R.array.Gallery207731_photo_files);
        if (pageIndex >= 0 && pageIndex < photos.length && !"".equals(photos[pageIndex])) {
            pathToImage = "Gallery207731/gallery_996804_829696_207731/" + photos[pageIndex];
        } else {
            pathToImage = "";
        }

        return pathToImage;
    }

    /**
     * From GINGERBREAD on, or when CompatUtils.supportsAttachData() is true, the photo is copied to
     * public storage and handed to an ACTION_ATTACH_DATA chooser. Older devices write the asset
     * straight to WallpaperManager.
     */
    private void applyWallpaper(int pageIndex) {

        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                    || CompatUtils.supportsAttachData()) {

                if (wallpaperEnabled && getPhotoPath(pageIndex) != "") {
                    // Copies the photo under the "wallpaper" name prefix. A null here means the
                    // copy failed and nothing else is tried.
                    Uri photoUri = copyPhotoToPictures(pageIndex, wallpaperEnabled);
                    if (photoUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File photoFile = new File(photoUri.getPath());
                    String photoFileName = photoFile.getAbsolutePath();
                    ContentResolver cr = getContentResolver();
                    // Looks up an existing MediaStore row whose DATA column equals the copied
                    // file's absolute path.
                    Cursor cur = cr.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{BaseColumns._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{photoFileName},
                            null);
                    Uri wallpaperUri = null;
                    // A matching row gives a content URI built from its _ID; for example, id 42
                    // gives EXTERNAL_CONTENT_URI/42. Otherwise a new row is inserted, but only if
                    // the copy exists on disk. If neither happens, wallpaperUri stays null and no
                    // chooser is shown.
                    if (cur != null && cur.moveToFirst()) {
                        int imageId = cur.getInt(cur.getColumnIndex(BaseColumns._ID));
                        wallpaperUri = Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else if (photoFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, photoFileName);
                        wallpaperUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cur != null) {
                        cur.close();
                    }

                    if (wallpaperUri != null) {
                        Intent wallIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallIntent.setDataAndType(wallpaperUri,
                                "image/*");
                        // The MIME type is also put in a "mimeType" extra, in addition to the
                        // intent type.
                        wallIntent.putExtra("mimeType", "image/*");
                        // The read and write grants let the chosen app open the MediaStore URI.
                        wallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooser = Intent.createChooser(wallIntent,
                                getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException ex) {
                            if (CompatUtils.hasAlternativeHandler()) {
                                CompatUtils.openAlternativeHandler(this);
                            } else {
                                try {
                                    applyWallpaperLegacy(pageIndex);
                                } catch (NullPointerException npe) {
                                    // ignored
                                }
                            }
                        }
                    }
                }
            } else {
                // Used on pre-GINGERBREAD devices without attach-data support.
                applyWallpaperLegacy(pageIndex);
            }
        }
    }

    /**
     * Streams the asset straight into WallpaperManager.setStream. wallpaperPending is raised
     * first, so the ACTION_WALLPAPER_CHANGED broadcast can show the success toast. An IOException
     * lowers the flag again and shows the failure toast instead.
     */
    private void applyWallpaperLegacy(int pageIndex) {
        if (wallpaperEnabled) {
            String pathToImage = getPhotoPath(pageIndex);
            if (pathToImage != "") {
                InputStream ims = null;
                try {
                    wallpaperPending = true;
                    ims = getResources().getAssets().open(pathToImage);
                    WallpaperManager.getInstance(this).setStream(ims);
                    getActivityTitleForAnalytics();
                } catch (IOException ex) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                } finally {
                    try {
                        if (ims != null) {
                            ims.close();
                        }
                    } catch (IOException ex) {
                        // The wallpaper is already set or has failed.
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page animates its caption change. Other fragments still held through
                // weak references switch without animation. Pages not created yet read
                // captionState in getItem.
                captionState = !captionState;
                int currentPage = viewPager.getCurrentItem();
                updateFragment(currentPage, captionState, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // A reference can be missing or cleared after destroyItem or garbage
                    // collection, so fragment may stay null and that page is skipped.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment pv = (PhotoViewerFragment) fragment;
                    if (i != currentPage && pv != null) {
                        pv.setCaptionState(captionState, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                setWallpaper();
                break;
            case R.id.share:
                Intent sharingIntent = createShareChooser(viewPager.getCurrentItem());
                if (sharingIntent != null) {
                    startActivity(sharingIntent);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, layout, AdPlacement.CONTENT);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // now update the menu items according to the current state
        if (menu != null) {
            // The captions toggle appears only when captions are on by default. The wallpaper item
            // is removed when wallpapers are disabled.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // The share item is added in code rather than from the menu resource. It is pinned to the
        // action bar with its own icon.
        if (shareEnabled) {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery207731_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Defaults to true when the bundle has no "CaptionState" key. This overwrites the value
        // onCreate already read.
        if (savedInstanceState != null) {
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return featureChecker.isSupported(this, "material");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();

        // Maps each unpinned detail style to its pinned counterpart and returns any other style
        // unchanged.
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else {
            if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
                resId = R.style.DetailOverrides_PinnedNoImage;
            }
        }
        return resId;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery207731_activity_title);

        // A saved bundle takes priority. Otherwise captionsDefault decides, and
        // onRestoreInstanceState may set it again later.
        captionState = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
        // The shared image cache is passed to every fragment that getItem creates.
        imageCache = ImageCache.getInstance(this);

        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver stays registered across
        // onPause and onStop.
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the screen density; for example, density 2.0 gives a 32 px
        // gap between pages.
        int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // A missing extra or -1 leaves the pager on page 0. The jump is made without animation.
        if (useIntentIndex) {
            int index = -1;

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }

            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

        // The banner is loaded here at creation, and onDelayedAdLoad loads it into the same
        // layout.
        LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, layout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Saved under the same "CaptionState" key that onCreate and onRestoreInstanceState read.
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionState);
        }
    }

    /**
     * Shows a toast only after a change that applyWallpaperLegacy started, and then clears the
     * pending flag. Wallpaper changes made by other apps are ignored.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds one photo fragment per entry of the photo-files array. It also keeps a
     * position-to-weak-reference map so the activity can reach live fragments without keeping them
     * alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Clearing the reference makes later lookups for this position see null instead of a
            // destroyed fragment.
            WeakReference<Fragment> weakRef = fragmentRefs.get(position);
            if (weakRef != null) {
                weakRef.clear();
            }
        }

        @Override
        public int getCount() {
            // The page count is read from the resource array on every call, so it always matches
            // getPhotoPath's bounds.
            return getResources().getStringArray(R.array.Gallery207731_photo_files).length;
        }

        /**
         * Reads the files, titles and captions arrays at the same position, so the titles and
         * captions arrays must be at least as long as the files array. Returns null if resources
         * are unavailable.
         */
        @Override
        public Fragment getItem(int position) {
            Resources res = getResources();

            PhotoViewerFragment pvf = null;
            if (res != null) {
                String[] files =
                        res.getStringArray(R.array.Gallery207731_photo_files);
                String[] titles =
                        res.getStringArray(R.array.Gallery207731_photo_titles);
                String[] captions =
                        res.getStringArray(R.array.Gallery207731_photo_captions);

                if (files != null && titles != null && captions != null) {
                    pvf =
                            PhotoViewerFragment
                                    .newInstance("Gallery207731/gallery_996804_829696_207731/" + files[position],
                                            titles[position], captions[position], captionState, imageCache);
                }
            }

            return pvf;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The previous reference for this position is cleared and replaced, so the map points
            // only at the most recent fragment.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                Fragment fragment = (Fragment) object;
                WeakReference<Fragment> oldRef = fragmentRefs.get(position);
                if (oldRef != null) {
                    oldRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The next page is updated as well because it is partly visible during a swipe. On the
        // last page updateFragment skips position + 1.
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
    }


    @Override
    public void onPageScrollStateChanged(int i) {
        // empty
    }


    @Override
    public void onPageSelected(int i) {
        // Resets the pager's pageState before bringing the newly selected page's captions up to
        // date.
        viewPager.pageState = null;
        updateFragment(i, captionState, false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first grant result is checked. A denial does nothing, and any other request
        // code goes to the superclass.
        if (requestCode == 2) {
            // Permission request for devices 6.0 and above
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyWallpaper(viewPager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Copies the asset into a fixed subfolder of the public Pictures directory, creating the
     * folder if needed, and asks the media scanner to index the copy. With the wallpaper prefix,
     * "a.png" becomes wallpaper.png, then wallpaper1.png. Returns the destination URI, or null
     * when the page has no photo path or the copy failed.
     */
    private Uri copyPhotoToPictures(int pageIndex, boolean useWallpaperPrefix) {
        File pictureFile = null;
        Uri photoUri = null;
        String originalPhotoPath;
        if ((originalPhotoPath = getPhotoPath(pageIndex)) != "") {
            // The asset path is parsed only so its last path segment can be taken as the file
            // name.
            photoUri = Uri.parse(originalPhotoPath);
            if (photoUri != null) {

                String filename = photoUri.getLastPathSegment();

                String fileExtension = filename.substring(filename.lastIndexOf("."));
                String filePrefix = filename;

                if (useWallpaperPrefix) {
                    if (filename != null && !"".equals(filename)) {
                        fileExtension = filename.substring(filename.lastIndexOf("."));
                        filePrefix = "wallpaper";
                    } else {
                        fileExtension = ".jpg";
                        filePrefix = "wallpaper";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        fileExtension = ".jpg";
                        filePrefix = "image";
                    }
                }

                File destinationFolder;

                // FROYO and later ask the system for the public Pictures directory; older devices
                // build the same location from the external storage root. Both end in the same
                // fixed subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationFolder =
                            new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), File.separator + "Parrot");
                } else {
                    destinationFolder =
                            new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                                    + File.separator + "Parrot");
                }
                if (!destinationFolder.exists()) {
                    destinationFolder.mkdirs();
                }

                String sPath = destinationFolder.getAbsolutePath();
                if (sPath != null) {
                    sPath = uniqueFileUri(sPath, filePrefix, fileExtension);
                }
                if (sPath != null) {
                    photoUri = Uri.parse(sPath);
                    if (photoUri != null) {
                        pictureFile = new File(photoUri.getPath());
                    }
                } else {
                    photoUri = null;
                }

                if (pictureFile != null) {
                    try {
                        // openFd needs the asset stored uncompressed in the package; otherwise it
                        // throws an IOException and the method returns null.
                        AssetFileDescriptor inputImageFd = getResources().getAssets().openFd(originalPhotoPath);
                        copyAssetToFile(inputImageFd, pictureFile);
                        // Asks the media scanner to index the new file. applyWallpaper still
                        // inserts a MediaStore row itself when its query finds none.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A failed copy returns null, and applyWallpaper answers that with the
                        // failure toast.
                        return null;
                    }
                }
            }

        }

        return photoUri;
    }

}
