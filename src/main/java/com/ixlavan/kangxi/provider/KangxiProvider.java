/*
 * Content provider that exposes three tables of the Kangxi database under the authority
 * com.ixlavan.kangxi. Each of delete, insert, query and update maps the URI to a table name
 * through uriMatcher, forwards the call to the shared static KangxiDatabaseHelper, and after a
 * write notifies observers of that URI. A URI that matches no table leaves the name null, so the
 * call returns 0 or null without touching the database. dbHelper is created in onCreate, which
 * must run before any of these calls.
 */
package com.ixlavan.kangxi.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ixlavan.kangxi.utils.DebugChecker;

public class KangxiProvider extends ContentProvider {
    private final static String authority = "com.ixlavan.kangxi";
    private final static Uri baseUri = Uri.parse("content://" + authority + "/");
    public final static Uri settingUri = Uri.parse(baseUri.toString() + "setting");
    public final static Uri downloadUri = Uri.parse(baseUri.toString() + "download");
    public final static Uri searchHistoryUri = Uri.parse(baseUri.toString() + "search_history");
    private final static int settingCode = 1;
    private final static int downloadCode = 2;
    private final static int searchHistoryCode = 3;
    private final static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Static, so all provider instances in the process share one helper and one database
     * connection.
     */
    private volatile static KangxiDatabaseHelper dbHelper;

    static {
        uriMatcher.addURI(authority, "setting", settingCode);
        uriMatcher.addURI(authority, "download", downloadCode);
        uriMatcher.addURI(authority, "search_history", searchHistoryCode);
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return 0;
        }
        String table = null;
        switch (uriMatcher.match(uri)) {
            case settingCode: {
                table = SettingStore.TABLE_NAME;
                break;
            }
            case downloadCode: {
                table = "download";
                break;
            }
            case searchHistoryCode: {
                table = SearchHistoryDao.table;
                break;
            }
            default: {
                // Leaves table null; the empty check below turns this into a return of 0.
                DebugChecker.failIfDebuggable(uriMatcher.match(uri));
            }
        }
        if (! TextUtils.isEmpty(table)) {
            int rowCount = dbHelper.deleteRows(table, selection, selectionArgs);
            // Observers are notified even when no row was deleted.
            getContext().getContentResolver().notifyChange(uri, null);
            return rowCount;
        } else {
            return 0;
        }
    }

    @Override
    public boolean onCreate() {
        // The null check keeps the first helper when a provider instance is created again.
        if (dbHelper == null) {
            dbHelper = new KangxiDatabaseHelper(getContext(), KangxiDatabaseHelper.databaseName,
                    KangxiDatabaseHelper.databaseVersion);
        }
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri == null) {
            return null;
        }
        String table = null;
        switch (uriMatcher.match(uri)) {
            case settingCode: {
                table = SettingStore.TABLE_NAME;
                break;
            }
            case downloadCode: {
                table = "download";
                break;
            }
            case searchHistoryCode: {
                table = SearchHistoryDao.table;
                break;
            }
            default: {
                DebugChecker.failIfDebuggable(uriMatcher.match(uri));
            }
        }
        Uri retUri = null;
        if (! TextUtils.isEmpty(table)) {
            long id = dbHelper.insertRow(table, values);
            if (id > 0) {
                retUri = ContentUris.withAppendedId(uri, id);
            }
            // Notification is sent even when the insert failed.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return retUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (uri == null) {
            return null;
        }
        String table = null;
        switch (uriMatcher.match(uri)) {
            case settingCode: {
                table = SettingStore.TABLE_NAME;
                break;
            }
            case downloadCode: {
                table = "download";
                break;
            }
            case searchHistoryCode: {
                table = SearchHistoryDao.table;
                break;
            }
            default: {
                DebugChecker.failIfDebuggable(uriMatcher.match(uri));
            }
        }
        if (! TextUtils.isEmpty(table)) {
            // Grouping, having and limit are never passed through; the returned cursor may be null
            // after an error and is the caller's to close.
            return dbHelper.queryTable(table, projection, selection, selectionArgs, null, null, sortOrder , null);
        } else {
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uri == null) {
            return 0;
        }
        String table = null;
        switch (uriMatcher.match(uri)) {
            case settingCode: {
                table = SettingStore.TABLE_NAME;
                break;
            }
            case downloadCode: {
                table = "download";
                break;
            }
            case searchHistoryCode: {
                table = SearchHistoryDao.table;
                break;
            }
            default: {
                DebugChecker.failIfDebuggable(uriMatcher.match(uri));
            }
        }
        if (! TextUtils.isEmpty(table)) {
            int rowCount = dbHelper.updateRows(table, values,  selection, selectionArgs);
            // As with delete, observers hear of the update regardless of the row count.
            getContext().getContentResolver().notifyChange(uri, null);
            return rowCount;
        } else {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

}
