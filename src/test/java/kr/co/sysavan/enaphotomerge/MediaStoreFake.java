/*
 * Answers the media-store image list and the scan call for the app under test. install records the
 * photo, clears the scan log and registers this provider at the media-store authority. query
 * returns one row for that photo on the external images URI and an empty cursor for anything else.
 * call logs each path and answers with a content Uri whose id is that path's position in the log.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test helper: the device's media store. Its image list holds the one photo a test set; the
 * scanner's scan_file call indexes the file and answers its Uri.
 */
public class MediaStoreFake extends ContentProvider {
    /**
     * Null means the image list is empty. install sets it before registering the provider.
     */
    static File photo;
    /**
     * call locks this list, so adding a path and reading the new size happen together.
     */
    static final List<String> scanned = Collections.synchronizedList(new ArrayList<>());

    static void install(File listedPhoto) {
        photo = listedPhoto;
        scanned.clear();
        Robolectric.buildContentProvider(MediaStoreFake.class).create(MediaStore.AUTHORITY);
    }

    @Override public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
        // The cursor's columns follow the caller's projection, so it works with any set of columns
        // requested.
        MatrixCursor c = new MatrixCursor(proj);
        if (photo != null && uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            Object[] row = new Object[proj.length];
            for (int i = 0; i < proj.length; i++) {
                // DATA gets the photo's path, the bucket name gets Camera, and every other column
                // gets 1, so the photo's id always reads 1.
                row[i] = proj[i].equals(MediaStore.Images.Media.DATA) ? photo.getPath()
                        : proj[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera" : "1";
            }
            c.addRow(row);
        }
        return c;
    }
    @Override public Bundle call(String method, String path, Bundle extras) {
        synchronized (scanned) {
            scanned.add(path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM,
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned.size()));
            return out;
        }
    }
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
}
