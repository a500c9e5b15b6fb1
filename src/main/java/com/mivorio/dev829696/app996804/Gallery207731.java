/*
 * Shows a grid of photos bundled as app assets and lets the user open one, share it or set it as
 * wallpaper. onCreate sizes square cells from the display and builds a PhotoAdapter. Its view
 * holders send taps to openPhoto and build a context menu whose group id picks the action and
 * whose item id carries the adapter position. The wallpaper action first checks the storage-write
 * permission and keeps the position in contextPosition, so onRequestPermissionsResult can resume
 * it. setAsWallpaper then either streams the asset straight to WallpaperManager, or copies it to
 * shared storage, registers it with MediaStore and offers an attach-data chooser. wallpaperPending
 * is raised before each direct set and cleared by a receiver for the wallpaper-changed broadcast,
 * which shows the success toast.
 */
package com.mivorio.dev829696.app996804;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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

/**
 * Acts as its own ItemClickListener, so taps passed on by the adapter's view holders arrive in
 * openPhoto below.
 */
public class Gallery207731 extends MivorioActivity implements ItemClickListener {

    PhotoAdapter adapter;
    /**
     * Request code for the storage permission request; it is set to 2, which
     * onRequestPermissionsResult matches to resume the wallpaper action.
     */
    int pendingRequestCode;
    /**
     * -1 means not yet resolved; onCreate fills it from the theme once.
     */
    int swatchColor = -1;
    private int lastIndex = -1;
    /**
     * Raised just before WallpaperManager.setStream and cleared on failure or when
     * WallpaperReceiver sees the change, so the success toast appears only for sets started here.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Cell edge in pixels and number of grid columns, both computed in onCreate from the display
     * size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; any other value gives a single-column list.
     */
    private int layoutType = 1;
    /**
     * Static so the nested PhotoAdapter and its holders can read them when deciding which
     * context-menu entries exist; wallpaper is off when CapabilityCheck reports a restriction.
     */
    private static boolean canShare = true;
    private static boolean canSetWallpaper = !CapabilityCheck.isWallpaperRestricted();
    private static MivorioActivity.FeatureChecker featureChecker = new MivorioActivity.FeatureChecker();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Adapter position of the photo whose wallpaper action is waiting for the permission result.
     */
    private int contextPosition;

    /**
     * Copies one bundled photo into a subfolder of the public Pictures directory under a name not
     * yet in use. Returns the file Uri, or null when the index has no asset path or the copy failed.
     */
    private Uri exportPhotoToStorage(int index, boolean asWallpaper) {
        String uripath = getAssetPath(index);
        File out = null;
        if (uripath != "") {
            Uri assetUri = Uri.parse(uripath);
            if (assetUri != null) {
                String name = assetUri.getLastPathSegment();
                String extension = name.substring(name.lastIndexOf("."));
                // For a wallpaper copy the base name becomes wallpaper but the asset's own
                // extension is kept, so photo12.png is saved as wallpaper.png, or wallpaper1.png
                // if that name is taken.
                if (asWallpaper) {
                    if (name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (name == null || "".equals(name)) {
                    name = "image";
                    extension = ".jpg";
                }

                File destinationFolder;
                // From API 8 the public Pictures directory comes from the platform; on older
                // versions the same folder layout is built under the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Parrot");
                } else {
                    destinationFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Parrot");
                }

                if (!destinationFolder.exists()) {
                    destinationFolder.mkdirs();
                }

                String path = destinationFolder.getAbsolutePath();
                if (path != null) {
                    path = uniqueFileUri(path, name, extension);
                }
                Uri pathUri;
                if (path != null) {
                    pathUri = Uri.parse(path);
                    if (pathUri != null) {
                        out = new File(pathUri.getPath());
                    }
                } else {
                    pathUri = null;
                }

                if (out != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(uripath), out);
                        // Asks the media scanner to index the new file so that other gallery apps
                        // show it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pathUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A failed copy returns null, which setAsWallpaper treats as failure and
                        // reports with a toast.
                        return null;
                    }
                }

                return pathUri;
            }
        }
        return null;
    }

    private static String uniqueFileUri(String basepath, String name, String extension) {
        String newName = name + extension;
        int i = 0;
        File newPath = new File(basepath, newName);
        while (newPath.exists()) {
            i++;
            newName = name + i + extension;
            newPath = new File(basepath, newName);
        }
        return "file://" + basepath + File.separator + newName;
    }

    /**
     * Streams the asset into target in 8 KB chunks, creating or overwriting the file. Errors are
     * logged and rethrown so exportPhotoToStorage can return null, and the finally block closes
     * whichever streams were opened.
     */
    private static void copyAsset(AssetFileDescriptor source, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buf = new byte[8192];

            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));

            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Maps a photo position to its asset path by putting the gallery folder in front of the entry
     * in the photo_files array. An empty entry yields an empty string, which callers test to skip
     * the photo; a position outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int index) {
        String uripath = "";
        final String prefix = "Gallery207731/gallery_996804_829696_207731/";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery207731_photo_files);
        String filename = photoFiles[index];
        if (!"".equals(filename))
            uripath = prefix + filename;
        return uripath;
    }

    /**
     * Does nothing while wallpaper setting is disabled; otherwise it uses the direct or the
     * chooser route described below, depending on platform support.
     */
    private void setAsWallpaper(int index) {

        if (canSetWallpaper == false)
            return;

        // Before API 9, unless CompatUtils reports attach-data support, the asset stream goes
        // straight to WallpaperManager, with no copy to storage and no chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !CompatUtils.supportsAttachData()) {
            String path = getAssetPath(index);
            if (path != "") {
                InputStream stream = null;
                try {
                    // Set before setStream so that the wallpaper-changed broadcast that follows is
                    // reported as success; the catch below resets it.
                    wallpaperPending = true;
                    stream = getResources().getAssets().open(path);
                    WallpaperManager.getInstance(this).setStream(stream);
                    getActivityTitleForAnalytics();

                } catch (IOException ex) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                } finally {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (IOException ex) {
                        // The wallpaper is already set or has failed.
                    }
                }
            }
            // The old-platform branch ends here whether or not the asset path was empty.
            return;
        }

        if (canSetWallpaper == false)
            return;

        String path = getAssetPath(index);

        if (path == "")
            return;

        // canSetWallpaper is true at this point, since the method returned earlier otherwise, so
        // the copy is saved under the wallpaper base name.
        Uri uri = exportPhotoToStorage(index, canSetWallpaper);
        if (uri == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }

        File file = new File(uri.getPath());
        String absolutePath = file.getAbsolutePath();

        // Build media store entry if needed
        Uri mediaStoreUri = null;
        String[] projection = new String[]{
                MediaStore.Images.Media._ID
        };
        // Looks up an existing MediaStore row by the file's absolute path so its content Uri can
        // be reused; only the _ID column is read.
        Cursor query = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{absolutePath}, null);

        if (query != null && query.moveToFirst()) {
            int idIndex = query.getColumnIndex(MediaStore.Images.Media._ID);
            int id = query.getInt(idIndex);
            mediaStoreUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            // When no row exists, one is inserted with just the data path, but only if the copied
            // file exists on disk.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, absolutePath);
                mediaStoreUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        if (query != null) {
            query.close();
        }

        // Without a content Uri the chooser cannot be offered, so the method stops without a
        // message.
        if (mediaStoreUri == null) {
            return;
        }

        String pickerTitle = getString(R.string.set_as_chooser_title);

        // ACTION_ATTACH_DATA with an image type lets the user pick an app that takes the image,
        // such as a wallpaper picker; the grant flags let that app open the content Uri.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(mediaStoreUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


        Intent chooser = Intent.createChooser(intent, pickerTitle);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivityTitleForAnalytics();

        // If there is no handler for the chooser, set the wallpaper directly
        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException ex) {
            // If no activity handles the chooser, CompatUtils' alternative handler is used when it
            // reports one; otherwise the wallpaper is set directly from the asset, as in the
            // old-platform branch.
            if (CompatUtils.hasAlternativeHandler()) {
                CompatUtils.openAlternativeHandler(this);
            } else {
                try {
                    if (path != "") {
                        InputStream stream = null;
                        try {
                            wallpaperPending = true;
                            stream = getResources().getAssets().open(path);
                            WallpaperManager.getInstance(this).setStream(stream);
                            getActivityTitleForAnalytics();
                        } catch (IOException exe) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        } finally {
                            try {
                                if (stream != null) {
                                    stream.close();
                                }
                            } catch (IOException ioe) {
                                // The wallpaper is already set or has failed.
                            }
                        }
                    }
                } catch (NullPointerException npe) {
                }
            }
        }
    }

    @Override
    public final void openPhoto(int index) {
        Class<?> contentClass = null;
        try {
            contentClass = Class.forName("com.mivorio.dev829696.app996804.Gallery207731_Content");
        } catch (ClassNotFoundException ex) {
            return;
        }
        Intent detailIntent = new Intent(this, contentClass);
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailIntent.putExtra("index_position", index);
        IntentLauncher.start(this, detailIntent);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery207731_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen is reachable only when the feature checker reports material support.
        return featureChecker.isSupported(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        // NO_POSITION occurs when the holder had no bound position while the menu was built; such
        // items go to the superclass.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1: {
                // Are we allowed to set wallpaper?
                if (!canSetWallpaper)
                    break;

                // Stored before any permission request so that onRequestPermissionsResult knows
                // which action to resume and for which photo.
                pendingRequestCode = 2;
                contextPosition = position;
                // Do we have permission to write to external storage?
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Show an explanation to the user; the permission is requested
                        // again when the user confirms.
                        String msg = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Only the positive button requests the permission; cancel just
                                // closes the dialog, so the wallpaper action is dropped.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery207731.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingRequestCode);
                                        break;
                                }
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, onClickListener)
                                .setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                pendingRequestCode);
                    }
                    // Returns without setting the wallpaper; it resumes in
                    // onRequestPermissionsResult if the user grants access.
                    return true;
                }

                setAsWallpaper(position);
                break;
            }
            // onCreateContextMenu adds only groups 1 and 3, so this case does nothing.
            case 2: {
                break;
            }
            case 3: {
                if (canShare) {
                    String path;
                    Intent intent = null;
                    if (canShare) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");

                        path = getAssetPath(position);
                        if (path != "") {
                            // Shares through the app's file-asset content provider by appending
                            // the asset path to its authority; this branch makes no copy to
                            // storage and asks for no permission.
                            String uripath = "content://com.mivorio.dev829696.app996804.provider.FileAssetProvider/" + path;
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uripath));
                            String title = getString(R.string.share_using);
                            intent = Intent.createChooser(sendIntent, title);
                        }
                    }
                    // An empty asset path leaves intent null, so nothing is started and the method
                    // still returns true after the break.
                    if (intent != null) {
                        startActivity(intent);
                        return true;
                    }
                }
                break;
            }
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; registering once more or unregistering
        // too early would leak the receiver or make unregisterReceiver throw.
        registerReceiver(wallpaperReceiver, intentFilter);

        // How are we feeling, theme-wise?
        if (swatchColor == -1) {
            swatchColor = ColorResolver.resolveColor(this);
        }

        setToolbarTitle(R.string.Gallery207731_activity_title);

        recyclerView = (RecyclerView) this.findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The column count is rounded up so cells never exceed a third of the shorter side.
            // For a 1000 by 1800 display: min(333, 600) is 333, 1000 / 333 gives 3, 3 is less than
            // 3.003 so the count becomes 4, and the width is 1000 / 4 = 250.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount++;
            }
            columnWidth = display.getWidth() / columnCount;


            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case 0:
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed both as the Context and as the click handler.
            adapter = new PhotoAdapter(this, columnWidth, this);


            if (layoutType == 1) {
                // Spacing decoration is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }


        LinearLayout bannerAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The same banner is loaded again in onDelayedAdLoad.
        AdBannerLoader.loadBanner(this, bannerAdLayout, AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Loads the banner again into the content ad layout when the delayed ad callback fires.
        LinearLayout bannerAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, bannerAdLayout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(contextPosition);
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Called by the base activity to set the layout; onCreate looks up R.id.recycler and
        // R.id.contentAdLayout in this layout.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds one square thumbnail for each entry in the photo_index_files array and loads images
     * through the shared ImageCache. The same position is later used as an index into the
     * photo_files array when the activity exports, shares or sets the full image.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Represents one cell; a tap passes the adapter position to the click listener, and a long
         * press builds the context menu only when sharing or wallpaper is enabled.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public PhotoViewHolder(View view, int size, ItemClickListener handler) {
                super(view);
                clickListener = handler;

                view.setOnClickListener(this);
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes the thumbnail a size-by-size square, using the column width computed
                    // in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    clickListener.openPhoto(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and the group id picks the action: 1 for
                // wallpaper, 3 for share. onContextItemSelected reads both.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper == true) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare == true) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;
        /**
         * Array of thumbnail file names; getItemCount returns its length.
         */
        int thumbnailFilesRes = R.array.Gallery207731_photo_index_files;
        private int itemSize;
        Resources resources;
        String[] photoFiles;
        private ItemClickListener clickListener;
        private ImageCache imageCache = null;

        public PhotoAdapter(Context context, int size, ItemClickListener handler) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(thumbnailFilesRes);
            itemSize = size;
            clickListener = handler;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder targetHolder = (PhotoViewHolder) holder;
            if (targetHolder != null) {
                if (targetHolder.thumbnail == null) {
                    return;
                }
                // Uses the same asset folder prefix as getAssetPath, applied to the thumbnail
                // name.
                final String filename = "Gallery207731/gallery_996804_829696_207731/" + photoFiles[position];
                ImageLoadTask imageLoadTask = new ImageLoadTask(targetHolder.thumbnail, filename);
                // The tag records which file this reused view is waiting for, and it is cleared
                // when the cache returns a drawable at once. Otherwise the view keeps whatever
                // image it had, and the load task built above, holding this view and file name, is
                // passed to the cache.
                targetHolder.thumbnail.setTag(filename);

                BitmapDrawable bitmapDrawable = imageCache.getDrawable(filename, imageLoadTask);
                if (bitmapDrawable != null) {
                    targetHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    targetHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(view, itemSize, clickListener);
        }
    }

    /**
     * Listens for the system wallpaper-changed broadcast and shows the success toast only when a
     * direct set from this activity is pending. It then clears the flag, so later wallpaper
     * changes stay silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
