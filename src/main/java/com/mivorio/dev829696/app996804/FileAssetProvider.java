/*
 * Serves the app's bundled assets, read-only, through the content provider interface. The URI
 * path, minus its leading slash, is used as the asset name. openAssetFile and openTypedAssetFile
 * return that asset's descriptor, while query reports its name, size and type in a one-row cursor.
 * Insert, update, delete and openFile do nothing. Every result is labelled image/jpeg whatever the
 * asset is, and every call shares the AssetManager set in onCreate.
 */
package com.mivorio.dev829696.app996804;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Builds the localized message for each FileNotFoundException by putting the URI into the
     * string resource.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // A fixed type for every URI, matching the type that query reports.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1);
        if(fileName != null) {
            try {
                return assetManager.openFd(fileName);
            } catch (IOException e) {
                // Callers here see only FileNotFoundException, so the IOException from the asset
                // lookup is converted and its detail replaced by the message.
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Uses the same lookup as openAssetFile; the MIME filter and the options are not
        // consulted.
        String fileName = uri.getPath().substring(1);
        if(fileName != null) {
            try {
                return assetManager.openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String fileName = uri.getPath().substring(1);
        // Stays 0 when the asset cannot be opened, and that later selects the cursor layout
        // without a size column.
        long length = 0;
        if (fileName != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(fileName);
                if (afd != null) {
                    length = afd.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed at
                        // once.
                        afd.close();
                    } catch (IOException e) {
                        // Oh well -- we got the length
                    }
                }
            } catch (IOException e) {
                // Unable to get length
            }
        }
        // For example, a 2048-byte asset gives the columns name, size, type and data, while a
        // length of 0 gives the same columns without size.
        MatrixCursor result =
                new MatrixCursor(length == 0
                        ? new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA }
                        : new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA });
        // Row values must line up with the chosen columns; the last path segment fills both the
        // display name and the data column.
        result.addRow(length == 0
                ? new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() }
                : new Object[] { uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment() });
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
