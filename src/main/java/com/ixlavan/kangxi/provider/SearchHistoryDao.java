/*
 * Static helpers for the search history, which read and write the search_history table only
 * through the content resolver and KangxiProvider.searchHistoryUri. Each row holds a word, an
 * integer type and a millisecond timestamp, and lists are read newest first by sorting on time
 * descending. addHistory calls trimHistory first, which removes earlier copies of the same word
 * and type and rows past the newest 30, then inserts the new row. Errors in loading, counting and
 * adding are reported to Analytics and become an empty list, zero or false; clearHistory and
 * removeHistory catch nothing.
 */
package com.ixlavan.kangxi.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ixlavan.kangxi.analytics.Analytics;

import java.util.ArrayList;

public class SearchHistoryDao {
    public final static String table = "search_history";
    public final static String wordColumn = "word";
    public final static String typeColumn = "type";
    public final static String timeColumn = "time";
    private final static String idColumn = "_id";
    public final static int typeOne = 1;
    public final static int typeTwo = 2;
    /**
     * Run by KangxiDatabaseHelper.onCreate; the table name must stay equal to the table field and
     * the provider's URI path.
     */
    public final static String createTableSql =
            "CREATE TABLE IF NOT EXISTS \"search_history\"( " +
             "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
             "word TEXT, " +
             "type INTEGER, " +
             "time INTEGER)";
    /**
     * Trimming runs before the insert, so the table can hold 31 rows: 30 unique rows survive
     * trimming, the new row makes 31, and the next add removes the oldest.
     */
    private final static int maxHistorySize = 30;

    /**
     * Holds one row's word and type; the timestamp is used only for ordering and is not carried.
     */
    public static class SearchHistoryItem {
        public String word;
        public int type;
    }

    public static ArrayList<SearchHistoryItem> loadHistory(Context context) {
        // Returned unchanged when there are no rows, the cursor is null or the query throws.
        ArrayList<SearchHistoryItem> historyItems = new ArrayList<>(0);

        String[] columns = new String[] {wordColumn, typeColumn};
        String  sortOrder = timeColumn + " DESC";
        Cursor cursor = null;
        try {
            cursor  = context.getContentResolver().query(KangxiProvider.searchHistoryUri, columns, null, null, sortOrder);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // The row count above guarantees a first row, which the do-while reads before
                    // calling moveToNext.
                    cursor.moveToFirst();
                    historyItems = new ArrayList<>(cursor.getCount());
                    int idxWord = cursor.getColumnIndex(wordColumn);
                    int idxType = cursor.getColumnIndex(typeColumn);
                    do {
                        String word = cursor.getString(idxWord);
                        int type = cursor.getInt(idxType);
                        SearchHistoryItem item = new SearchHistoryItem();
                        item.word = word;
                        item.type = type;
                        historyItems.add(item);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            Analytics.reportErrorEvent(element.getFileName() + ":" + element.getLineNumber(),
                    e.toString(), "error_report_provider", "error_report_provider_key");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return historyItems;
    }

    public static int countHistory(Context context) {
        int count = 0;
        Cursor cursor = null;
        try {
            // A null projection fetches every column only to count the rows.
            cursor  = context.getContentResolver().query(KangxiProvider.searchHistoryUri, null, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            Analytics.reportErrorEvent(element.getFileName() + ":" + element.getLineNumber(),
                    e.toString(), "error_report_provider", "error_report_provider_key");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public static void clearHistory(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // A null selection deletes every history row, and the provider then notifies observers.
        resolver.delete(KangxiProvider.searchHistoryUri, null, null);
    }

    public static boolean addHistory(Context context, String word, int type) {
        boolean ret = false;
        // A null or empty word adds nothing and reports false.
        if (TextUtils.isEmpty(word)) {
            return ret;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // Trimming must come before the insert; otherwise the duplicate pass would match and
            // delete the new row, which has the same word and type.
            trimHistory(resolver, word, type);
            ContentValues values = new ContentValues();
            values.put(wordColumn, word);
            values.put(typeColumn, type);
            // This timestamp alone decides each row's position in the newest-first order.
            values.put(timeColumn, System.currentTimeMillis());
            Uri uri = resolver.insert(KangxiProvider.searchHistoryUri, values);
            // The provider returns null when the insert failed or the URI didn't match.
            if (uri != null) {
                ret = true;
            }
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            Analytics.reportErrorEvent(element.getFileName() + ":" + element.getLineNumber(),
                    e.toString(), "error_report_provider", "error_report_provider_key");
        }
        return ret;
    }

    public static void removeHistory(Context context, String word) {
        ContentResolver resolver = context.getContentResolver();
        // Single quotes are doubled to escape the SQL literal, so it's becomes 'it''s'; word must
        // be non-null, and rows of every type for that word are removed.
        String selection = wordColumn + "='" + word.replace("'", "''") + "'";
        resolver.delete(KangxiProvider.searchHistoryUri, selection, null);
    }

    // Drops entries beyond the newest maxHistorySize and earlier copies of the same word and type.
    private static void trimHistory(ContentResolver resolver, String word, int type) {
        String[] columns = new String[] {wordColumn, typeColumn};
        String  sortOrder = timeColumn + " DESC";
        Cursor cursor = null;
        try {
            cursor  = resolver.query(KangxiProvider.searchHistoryUri, columns, null, null, sortOrder);
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    ArrayList<String> deleteWords = new ArrayList<>();
                    ArrayList<Integer> deleteTypes = new ArrayList<>();
                    ArrayList<String> duplicateWords = new ArrayList<>();
                    cursor.moveToFirst();
                    int idxWord = cursor.getColumnIndex(wordColumn);
                    int idxType = cursor.getColumnIndex(typeColumn);
                    // count is the 1-based position in newest-first order.
                    int count = 0;
                    do {
                        count ++;
                        String existWord = cursor.getString(idxWord);
                        // With 32 rows, positions 31 and 32 are queued for deletion and positions
                        // 1 to 30 are checked for duplicates.
                        if (count > maxHistorySize) {
                            deleteWords.add(existWord);
                            deleteTypes.add(cursor.getInt(idxType));
                        } else {
                            int existType = cursor.getInt(idxType);
                            // Only the newest 30 are checked here; a matching row beyond them is
                            // already queued for deletion above.
                            if (existWord.equals(word) && existType == type) {
                                duplicateWords.add(existWord);
                            }
                        }

                    } while (cursor.moveToNext());

                    // Rows are deleted by word and type rather than by _id, so each delete removes
                    // every row sharing that pair.
                    for (int i = 0; i < deleteWords.size(); i++) {
                        String existWord = deleteWords.get(i);
                        if (existWord.contains("'")) {
                            existWord = existWord.replace("'" , "''");
                        }
                        // Matched on type too, so the word's newer entries of other types stay.
                        String selection = wordColumn + "='" + existWord + "' AND " + typeColumn + "=?";
                        resolver.delete(KangxiProvider.searchHistoryUri, selection,
                                new String[] {String.valueOf(deleteTypes.get(i))});
                    }

                    for (String existWord : duplicateWords) {
                        if (existWord.contains("'")) {
                            existWord = existWord.replace("'", "''");
                        }
                        // type is an int, so it goes into the SQL text directly; once the first
                        // delete has removed all copies, later entries for the same word match
                        // nothing.
                        String selection = wordColumn + "='" + existWord + "' AND " + typeColumn + "=" + type;
                        resolver.delete(KangxiProvider.searchHistoryUri, selection, null);
                    }
                }
            }
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            Analytics.reportErrorEvent(element.getFileName() + ":" + element.getLineNumber(),
                    e.toString(), "error_report_provider", "error_report_provider_key");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
