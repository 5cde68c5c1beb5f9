/*
 * Keeps the app's settings in one row (_id 1) of the "setting" table and reaches it only through
 * the content resolver at KangxiProvider.settingUri. Each getter reads one column of that row. If
 * the cursor is null or empty, or the query throws, the getter returns a fixed default instead.
 * Each setter checks its input, updates the row and returns true only when at least one row
 * changed. Setters never insert, so they return false until the row exists, for example after
 * CREATE_TABLE_SQL followed by INSERT_DEFAULT_SQL. Exceptions are caught and sent to Analytics
 * rather than passed to the caller.
 */
package com.ixlavan.kangxi.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import com.ixlavan.kangxi.analytics.Analytics;
import com.ixlavan.kangxi.utils.AppGlobals;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.DebugChecker;

public class SettingStore {
    public static final String TABLE_NAME = "setting";
    private final static String ID_COLUMN = "_id";
    public static final String COLUMN_SDCARD_PATH = "sdcard_path";
    public static final String COLUMN_LEARN_PHASE = "learn_phase";
    public static final String COLUMN_RECORD_HISTORY = "record_history";
    public static final String COLUMN_TEXT_SIZE = "text_size";

    /**
     * Column order here is _id, text_size, learn_phase, record_history, sdcard_path.
     * INSERT_DEFAULT_SQL fills columns by position, so its values (1, 1, 0, 0, path) give
     * text_size 1, learn_phase 0 and record_history 0.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS \"setting\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, text_size INTEGER, learn_phase INTEGER, record_history INTEGER, sdcard_path TEXT)";
    /**
     * The default of 1 gives rows that existed before the column was added the same value that
     * getTextSize falls back to.
     */
    public static final String ALTER_ADD_TEXT_SIZE_SQL = "ALTER TABLE setting ADD COLUMN text_size INTEGER DEFAULT 1";
    /**
     * This is a static field, so getDefaultSdcardPath runs once, when the class is initialized.
     * The path it returns at that moment is fixed into the SQL text between double quotes.
     */
    public static final String INSERT_DEFAULT_SQL = "INSERT INTO \""+ SettingStore.TABLE_NAME + "\" VALUES (1, 1, 0, 0, \""+ getDefaultSdcardPath() +"\")";

    public static boolean setSdcardPath(Context context, String path) {
        // TextUtils.isEmpty covers both null and "", so neither value ever reaches the provider.
        if(TextUtils.isEmpty(path)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_SDCARD_PATH, path);
        int res;
        try {
            res = context.getContentResolver().update(KangxiProvider.settingUri, values, ID_COLUMN + "=1", null);
        } catch (Exception e) {
            res = 0;
            // Frame 0 of a fresh Throwable is the current method, so the report key is this file's
            // name and the line of this statement.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
        }
        return res > 0;
    }

    public static boolean setTextSize(Context context, int size) {
        // Only 1, 2 and 3 are accepted. Any other value goes to DebugChecker.failIfDebuggable
        // before returning false.
        if(size != 1 && size != 2 && size != 3) {
            DebugChecker.failIfDebuggable("text size error");
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_TEXT_SIZE, size);
        int res;
        try {
            res = context.getContentResolver().update(KangxiProvider.settingUri, values, ID_COLUMN + "=1", null);
        } catch (Exception e) {
            res = 0;
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
        }
        return res > 0;
    }

    public static String getSdcardPath(Context context) {
        // The value starts empty, so a failed query, a missing row or a stored null or "" all fall
        // through to getDefaultSdcardPath. That path is computed afresh and may differ from the
        // one written by INSERT_DEFAULT_SQL.
        String sdcardPath = "";
        String[] columns = new String[]{COLUMN_SDCARD_PATH};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(KangxiProvider.settingUri, columns, ID_COLUMN + "=1", null, null);
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                sdcardPath = cursor.getString(cursor.getColumnIndex(COLUMN_SDCARD_PATH));
            }
        } catch (Exception e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        if(TextUtils.isEmpty(sdcardPath)) {
            sdcardPath = getDefaultSdcardPath();
        }
        return sdcardPath;
    }

    public static int getTextSize(Context context) {
        String[] columns = new String[]{COLUMN_TEXT_SIZE};
        // 1 is returned when nothing could be read, matching the column's ALTER default.
        int size = 1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(KangxiProvider.settingUri, columns, ID_COLUMN + "=1", null, null);
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                size = cursor.getInt(cursor.getColumnIndex(COLUMN_TEXT_SIZE));
            }
        } catch (Exception e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return size;
    }

    private static String getDefaultSdcardPath() {
        String sdcardPath;
        // Uses the global AppGlobals.appContext rather than a caller's context. When mounted, the
        // result is the app's own external files directory; otherwise it is the external storage
        // root.
        if(AppUtils.isSdcardMounted()) {
            sdcardPath = AppGlobals.appContext.getExternalFilesDir(null).getAbsolutePath();
        } else {
            sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return sdcardPath;
    }

    public static boolean getRecordHistory(Context context) {
        String[] columns = new String[]{COLUMN_RECORD_HISTORY};
        // An unread value defaults to 1, which means true. The default row stores 0, though, so a
        // fresh install reads false. Any positive stored value counts as true.
        int recordHistory = 1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(KangxiProvider.settingUri, columns, ID_COLUMN + "=1", null, null);
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                recordHistory = cursor.getInt(cursor.getColumnIndex(COLUMN_RECORD_HISTORY));
            }
        } catch (Exception e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return recordHistory > 0;
    }

    //学习阶段，未读取到时为-1
    public static int getLearnPhase(Context context) {
        String[] columns = new String[]{COLUMN_LEARN_PHASE};
        // -1 keeps "could not read" apart from the 0 that the default row stores, which
        // setLearnPhase itself can never write.
        int phase = -1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(KangxiProvider.settingUri, columns, ID_COLUMN + "=1", null, null);
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                phase = cursor.getInt(cursor.getColumnIndex(COLUMN_LEARN_PHASE));
            }
        } catch (Exception e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return phase;
    }

    //学习阶段:只接受1、2、3
    public static boolean setLearnPhase(Context context, int phase) {
        // A rejected phase returns false silently, with no DebugChecker call as setTextSize makes.
        if(phase != 1 && phase != 2 && phase != 3) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_LEARN_PHASE, phase);
        int res;
        try {
            res = context.getContentResolver().update(KangxiProvider.settingUri, values, ID_COLUMN + "=1", null);
        } catch (Exception e) {
            res = 0;
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
        }
        return res > 0;
    }

    public static boolean setRecordHistory(Context context, boolean record) {
        ContentValues values = new ContentValues();
        // Stored as 1 or 0, which getRecordHistory maps back through its "> 0" test.
        values.put(COLUMN_RECORD_HISTORY, record?1:0);
        int res;
        try {
            res = context.getContentResolver().update(KangxiProvider.settingUri, values, ID_COLUMN + "=1", null);
        } catch (Exception e) {
            res = 0;
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
        }
        return res > 0;
    }
}
