/*
 * Exercises SettingStore, SearchHistoryDao and KangxiProvider against the app's content provider
 * under Robolectric. setUp empties the history and saves the text size and storage path, and
 * restore writes both back after every test. add waits for the wall clock to reach a new
 * millisecond before each insert, and words renders the history as "word/type" strings in load
 * order, so tests can compare whole lists.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixlavan.kangxi.provider.KangxiProvider;
import com.ixlavan.kangxi.provider.SearchHistoryDao;
import com.ixlavan.kangxi.provider.SettingStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    /**
     * These hold the values saved before each test so they can be written back afterwards.
     */
    private int size;
    private String path;

    @Before
    public void setUp() {
        SearchHistoryDao.clearHistory(context);
        size = SettingStore.getTextSize(context);
        path = SettingStore.getSdcardPath(context);
    }

    @After
    public void restore() {
        SettingStore.setTextSize(context, size);
        SettingStore.setSdcardPath(context, path);
    }

    private void add(String word, int type) {
        // Spins until the millisecond changes, so each entry is added at a later time than the one
        // before it.
        long now = System.currentTimeMillis();
        while (System.currentTimeMillis() == now) {
            Thread.yield();
        }
        // addHistory returns true on success; the empty-word case below shows that it returns
        // false otherwise.
        assertTrue(SearchHistoryDao.addHistory(context, word, type));
    }

    private List<String> words() {
        List<String> out = new ArrayList<>();
        for (SearchHistoryDao.SearchHistoryItem item : SearchHistoryDao.loadHistory(context)) {
            out.add(item.word + "/" + item.type);
        }
        return out;
    }

    // Each setting is kept in the provider's row and read back.
    @Test
    public void settingsAreStoredAndReadBack() {
        // Each setter returns true when it accepts and stores the value.
        assertTrue(SettingStore.setTextSize(context, 3));
        assertTrue(SettingStore.setLearnPhase(context, 2));
        assertTrue(SettingStore.setRecordHistory(context, true));
        assertTrue(SettingStore.setSdcardPath(context, "/data/kangxi"));
        assertEquals(3, SettingStore.getTextSize(context));
        assertEquals(2, SettingStore.getLearnPhase(context));
        assertTrue(SettingStore.getRecordHistory(context));
        assertEquals("/data/kangxi", SettingStore.getSdcardPath(context));
        // Setting the flag back to false checks that it can be turned off as well as on.
        assertTrue(SettingStore.setRecordHistory(context, false));
        assertFalse(SettingStore.getRecordHistory(context));
    }

    // Sizes other than 1-3, phases other than 1-3 and an empty path are rejected and change nothing.
    @Test
    public void settingsRejectValuesOutOfRange() {
        assertTrue(SettingStore.setTextSize(context, 2));
        assertTrue(SettingStore.setLearnPhase(context, 1));
        assertTrue(SettingStore.setSdcardPath(context, "/data/kept"));
        // 0 and 4 lie just outside the accepted range 1–3, one on each side.
        for (int bad : new int[] {0, 4}) {
            assertFalse(SettingStore.setTextSize(context, bad));
            assertFalse(SettingStore.setLearnPhase(context, bad));
        }
        assertFalse(SettingStore.setSdcardPath(context, ""));
        assertEquals(2, SettingStore.getTextSize(context));
        assertEquals(1, SettingStore.getLearnPhase(context));
        assertEquals("/data/kept", SettingStore.getSdcardPath(context));
    }

    // History lists newest first, counts, removes a word (with a quote) of every type, clears.
    @Test
    public void historyAddsRemovesAndClears() {
        // An empty word is refused, so it never appears in the list below.
        assertFalse(SearchHistoryDao.addHistory(context, "", 1));
        add("林", 1);
        // "it's" added under two types makes two entries, and the quote checks that the word is
        // stored intact.
        add("it's", 2);
        add("it's", 1);
        // The list is newest first, so the last add, it's/1, comes first.
        assertEquals(List.of("it's/1", "it's/2", "林/1"), words());
        // Removing by word drops both types at once.
        SearchHistoryDao.removeHistory(context, "it's");
        assertEquals(List.of("林/1"), words());
        assertEquals(1, SearchHistoryDao.countHistory(context));
        SearchHistoryDao.clearHistory(context);
        assertEquals(0, SearchHistoryDao.countHistory(context));
    }

    // A word added again moves to the top once; past the newest 30 the oldest goes, quotes included.
    @Test
    public void historyDedupesAndTrims() {
        add("o'k", 1);
        add("林", 1);
        // Re-adding the same word and type keeps one entry and moves it to the top.
        add("o'k", 1);
        assertEquals(List.of("o'k/1", "林/1"), words());
        for (int i = 1; i <= 30; i++) {
            add("w" + i, 1);
        }
        // Two entries plus thirty more make 32, yet only 31 remain and the last is o'k, so the
        // oldest entry, 林, was dropped.
        assertEquals(31, SearchHistoryDao.countHistory(context));
        assertEquals("o'k/1", words().get(30));
        // One more add pushes out o'k, leaving w31 as the newest and w1 as the oldest of 31; the
        // quote in o'k does not prevent its removal.
        add("w31", 1);
        List<String> words = words();
        assertEquals(31, words.size());
        assertEquals("w31/1", words.get(0));
        assertEquals("w1/1", words.get(30));
    }

    // The provider serves its three tables; an unknown or id-suffixed URI reaches none.
    @Test
    public void providerServesItsTablesOnly() {
        ContentValues values = new ContentValues();
        values.put("resource_name", "typeface");
        // The returned URI names the new row and is reused below as an id-suffixed URI.
        Uri row = resolver.insert(KangxiProvider.downloadUri, values);
        assertNotNull(row);
        values.put("unzip_status", 1);
        // The selection names the inserted row, so exactly one row is updated.
        assertEquals(1, resolver.update(KangxiProvider.downloadUri, values, "resource_name='typeface'", null));
        try (Cursor c = resolver.query(KangxiProvider.downloadUri, null, "unzip_status=1", null, null)) {
            assertEquals(1, c.getCount());
        }
        assertEquals(1, resolver.delete(KangxiProvider.downloadUri, "resource_name='typeface'", null));
        // The setting table holds exactly one row.
        try (Cursor c = resolver.query(KangxiProvider.settingUri, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        // Both an unknown path and the row URI from insert fall outside the matched tables: query
        // and insert return null, and update and delete change zero rows.
        for (Uri bad : new Uri[] {Uri.parse("content://com.ixlavan.kangxi/other"), row}) {
            assertNull(resolver.query(bad, null, null, null, null));
            assertNull(resolver.insert(bad, values));
            assertEquals(0, resolver.update(bad, values, null, null));
            assertEquals(0, resolver.delete(bad, null, null));
        }
    }
}
