/*
 * Serves this app's shared key/value pairs and registered files to other apps through the content
 * provider interface. query and openFile both work from the request URI's path. query first runs
 * the UDID migration and then builds a two-column cursor from
 * SSInterProcessDataProvider.getAllSharedValues. openFile opens a path only if it is a key in the
 * shared file preferences. Writes are ignored: insert returns null, and delete and update report
 * zero rows.
 */
package kr.co.sysavan.sspatcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * Answers sibling apps at "<package>.ssipdp": ss_keyvalue_v1 lists this app's shared values
 * (columns k, v), ss_keyvalue_v1/<key> gives one of them, and ss_sharedfile_v1/<path> opens a file
 * registered by SSInterProcessDataProvider.setSharedFile. Read-only.
 */
public final class SSIPDPContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing is set up here; each call reads its state through the context when it runs.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        String prefix = "/" + SSInterProcessDataProvider.KEY_VALUE_PATH;
        // Only the exact prefix, or the prefix plus a slash, passes, so "/ss_keyvalue_v1x" is
        // refused; null means no data for that URI.
        if (!path.equals(prefix) && !path.startsWith(prefix + "/")) {
            return null;
        }
        // Publishes a UDID this app kept only in its private file before it shared values.
        SSUDIDManager.migrateUdidToShared(getContext());

        Map<String, String> values = SSInterProcessDataProvider.getAllSharedValues(getContext());
        MatrixCursor cursor = new MatrixCursor(SSInterProcessDataProvider.COLUMNS);
        // A bare trailing slash ("/ss_keyvalue_v1/") is no longer than prefix plus one, so it
        // lists everything like the plain prefix; "/ss_keyvalue_v1/abc" selects key "abc".
        if (path.length() > prefix.length() + 1) {
            String key = path.substring(prefix.length() + 1);
            // An unknown key gives an empty cursor, not null.
            if (values.containsKey(key)) {
                cursor.addRow(new Object[]{key, values.get(key)});
            }
        } else {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                cursor.addRow(new Object[]{entry.getKey(), entry.getValue()});
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath() == null ? "" : uri.getPath();
        String prefix = "/" + SSInterProcessDataProvider.SHARED_FILE_PATH + "/";
        // setSharedFile drops the leading '/' of the canonical path it registers.
        String filePath = path.startsWith(prefix) ? path.substring(prefix.length() - 1) : null;
        // Only paths stored as keys in the shared file preferences are opened; e.g.
        // "/ss_sharedfile_v1/data/f" becomes "/data/f", and any other path throws
        // FileNotFoundException.
        if (filePath == null || !getContext().getSharedPreferences(
                SSInterProcessDataProvider.SHARED_FILE_PREFS_NAME, Context.MODE_PRIVATE).contains(filePath)) {
            throw new FileNotFoundException(uri.toString());
        }
        // Opened read-only, whatever mode the caller asked for.
        return ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
