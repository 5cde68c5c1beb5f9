/*
 * Wraps the app's SQLite database file. On first creation it builds the settings, download and
 * search-history tables. Its insert, replace, query, delete and update wrappers catch any
 * exception, report it to Analytics as a file:line location plus the exception text, and return 0
 * or null instead of throwing. KangxiProvider holds one instance and routes each content URI to
 * these wrappers. A downgrade deletes the database file instead of migrating it.
 */
package com.ixlavan.kangxi.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.ixlavan.kangxi.analytics.Analytics;
import com.ixlavan.kangxi.utils.DebugChecker;

public class KangxiDatabaseHelper extends SQLiteOpenHelper {
    public final static String databaseName = "Kangxi.db";
    public final static int databaseVersion = 1;
    private final String tag = KangxiDatabaseHelper.class.getSimpleName();
    private Context context;
    /**
     * Shared by every queryTable call, which resets its table before each query.
     */
    private SQLiteQueryBuilder queryBuilder;

    public KangxiDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
        queryBuilder = new SQLiteQueryBuilder();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The settings table must exist before its default rows are inserted on the next line, so
        // these two statements keep this order.
        db.execSQL(SettingStore.CREATE_TABLE_SQL);
        db.execSQL(SettingStore.INSERT_DEFAULT_SQL);
        // The table name here must match the "download" literal that KangxiProvider uses for the
        // download URI.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"download\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, resource_name TEXT, service_version INTEGER, support_version INTEGER, download_url TEXT, resource_size INTEGER, resource_md5 TEXT, local_download_version INTEGER, local_downloaded_size INTEGER, unzip_status INTEGER)");
        db.execSQL(SearchHistoryDao.createTableSql);
    }

    public long insertRow (String table, ContentValues values) {
        long result = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // SQLiteDatabase.insert returns -1 when the row can't be inserted, while the catch
            // path leaves 0, so callers should treat any id below 1 as a failure.
            result  = db.insert(table, null, values);
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            Analytics.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
        return result;
    }

    public long replaceRow(String table, ContentValues values) {
        long rowId = 0;
        try {
            // replace deletes any row that conflicts on a unique key, then inserts, returning the
            // new row id or -1.
            rowId = getWritableDatabase().replace(table, null, values);
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            Analytics.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
        return rowId;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // When the stored version is higher than the requested one, the file is deleted and no
        // migration steps run.
        if (oldVersion > newVersion) {
            context.deleteDatabase(databaseName);
            return;
        }
        Log.w(tag, "onUpgrade: oldVersion:" + oldVersion + " newVersion:" + newVersion);
        // Version 1 is the only version declared and needs no migration steps; any other old
        // version goes to DebugChecker.
        switch (oldVersion) {
            case 1:
                break;
            default:DebugChecker.failIfDebuggable(oldVersion);

        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding onDowngrade replaces SQLiteOpenHelper's default behaviour, which throws on a
        // downgrade.
        context.deleteDatabase(databaseName);
    }

    /**
     *
     * @param table 查询表名
     * @param projection 列
     * @param selection where语句
     * @param selectionArgs whereArgs
     * @param groupBy group by
     * @param having having
     * @param sortOrder order by
     * @param limit limit
     */
    public Cursor queryTable(String table, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        Cursor cursor = null;
        // Opening the database sits outside the try, so a failure to open reaches the caller
        // instead of Analytics.
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        queryBuilder.setTables(table);
        try {
            // If the query throws, the caller receives null and must handle it.
            cursor = queryBuilder.query(sqLiteDatabase, projection, selection, selectionArgs, groupBy, having, sortOrder, limit);
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            Analytics.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
        //在调用者close
        return cursor;
    }

    /**
     * A null whereClause deletes every row in the table; the result is the number of rows removed,
     * or 0 after an exception.
     */
    public int deleteRows(String table, String whereClause, String[] whereArgs) {
        int ret = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ret = db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            Analytics.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
        return ret;
    }

    /**
     * Returns the number of rows changed; 0 means either no row matched or an exception was
     * reported.
     */
    public int updateRows(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int ret = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ret  = db.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            Analytics.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
        return ret;
    }

    private boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names,
            // which is all getColumnIndex needs.
            String sql = "SELECT * FROM " + table + " LIMIT 0";
            cursor =  db.rawQuery(sql, null);
            return cursor != null && cursor.getColumnIndex(column) != -1;
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            Analytics.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Reached only after an exception, so a failed lookup reads as "column absent".
        return false;
    }
}
