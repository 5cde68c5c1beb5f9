/*
 * Exercises favourites end to end under Robolectric. The star button on the word detail screen
 * writes rows to and deletes rows from the Room database, and the favourite list screen reads,
 * opens and deletes those rows. clearFavorites runs before and after every test, so each test
 * starts and ends with an empty table. Every DAO call runs on a CompletableFuture and is joined.
 * Because writes finish asynchronously, tests poll with TestSupport.idleUntil instead of asserting
 * at once. A detail screen must pass through settled before its star is tapped.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.kangxi.activity.KangxiFavoriteListActivity;
import com.ixlavan.kangxi.activity.WordDetailActivity;
import com.ixlavan.kangxi.mvvm.model.WordDetailViewModel;
import com.ixlavan.kangxi.room.Favorite;
import com.ixlavan.kangxi.room.FavoriteDao;
import com.ixlavan.kangxi.room.KangxiDatabaseHolder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    /**
     * Re-fetched from the database singleton in clearFavorites, so each test and helper uses the
     * same DAO.
     */
    private FavoriteDao dao;

    @Before
    @After
    public void clearFavorites() {
        // The server is ensured before the database is touched, so that screens opened later in
        // the test have it ready.
        TestSupport.ensureServer();
        dao = KangxiDatabaseHolder.getInstance(RuntimeEnvironment.getApplication()).getFavoriteDao();
        // Deletes every row by id in one background task and joins it, so the table is empty
        // before the test body runs. On an empty table the loop does nothing.
        CompletableFuture.runAsync(() -> dao.getAllFavorites().forEach(f -> dao.deleteById(f.getId()))).join();
    }

    /** The characters in my_kangxi.db, newest first (Room refuses the main thread). */
    private List<String> saved() {
        // Tests compare this with lists such as [木, 林], so the order returned by getAllFavorites
        // is exactly what those assertions check.
        return CompletableFuture.supplyAsync(() -> dao.getAllFavorites()).join().stream()
                .map(Favorite::getZi).collect(Collectors.toList());
    }

    /**
     * Resolves a string resource id to its text, so it can be compared with the latest toast.
     */
    private static String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits until the screen's saved-word load has told its LiveData (a tap before it could be undone). */
    private static WordDetailActivity settled(WordDetailActivity a) {
        // A one-element array lets the observer lambda set a flag that the polling lambda can
        // read.
        boolean[] told = {false};
        // observeForever needs no started lifecycle owner. LiveData also hands an already-set
        // value to a new observer at once, so a load that has already finished still counts.
        new ViewModelProvider(a).get(WordDetailViewModel.class).getSavedWordLiveData().observeForever(f -> told[0] = true);
        TestSupport.idleUntil(() -> told[0]);
        return a;
    }

    private static int star(WordDetailActivity a) {
        // Returns the resource id the star's drawable was built from: R.drawable.ic_fav when the
        // word is saved, ic_fav_yet when it is not.
        return shadowOf(((ImageView) a.findViewById(R.id.btn_favorite)).getDrawable()).getCreatedFromResId();
    }

    /** An empty list; the star of a character not in the dictionary saves nothing; the star saves 林 then 木; the list shows 木, 林, opens 木, deletes 林 only when confirmed; the star removes 木. */
    @Test
    public void starSavesAndListShowsOpensDeletes() {
        // This list is opened before anything is saved, so only the empty view can become visible.
        KangxiFavoriteListActivity empty = Robolectric.buildActivity(KangxiFavoriteListActivity.class).setup().get();
        TestSupport.idleUntil(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        WordDetailActivity unknown = settled(WordDetailTest.open("龍"));
        unknown.findViewById(R.id.btn_favorite).performClick();
        // Both the unsaved drawable and the absence of any toast are checked, so the tap must be
        // silent, not merely unsuccessful.
        assertEquals(R.drawable.ic_fav_yet, star(unknown));
        assertNull(ShadowToast.getTextOfLatestToast());
        // 林 is saved first, so 木, saved second, is the newer row and comes first in saved().
        settled(WordDetailTest.open("林")).findViewById(R.id.btn_favorite).performClick();
        TestSupport.idleUntil(() -> saved().equals(List.of("林")));
        WordDetailActivity mu = settled(WordDetailTest.open("木"));
        mu.findViewById(R.id.btn_favorite).performClick();
        // The add toast is checked right after the click, before the write has shown up in the
        // table.
        assertEquals(toast(R.string.add_favorite_ok), ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> saved().equals(List.of("木", "林")));

        // A new list screen loads both rows, so child 0 is 木 and child 1 is 林.
        KangxiFavoriteListActivity list = Robolectric.buildActivity(KangxiFavoriteListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("木林", ((TextView) rows.getChildAt(0).findViewById(R.id.word_text)).getText().toString()
                + ((TextView) rows.getChildAt(1).findViewById(R.id.word_text)).getText());
        // Tapping a row starts the detail screen, and WordDetailTest.nextWord reads which word
        // that start carried.
        rows.getChildAt(0).performClick();
        assertEquals("木", WordDetailTest.nextWord(list));
        rows.getChildAt(1).performLongClick();
        // Cancel must leave both rows in place, so the table is read at once without waiting.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        assertEquals(List.of("木", "林"), saved());
        rows.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // Waiting on both the row count and the table checks that the adapter and the database
        // agree after the delete.
        TestSupport.idleUntil(() -> rows.getChildCount() == 1 && saved().equals(List.of("木")));

        // mu is the detail screen opened earlier and is still alive. Its star now removes 木,
        // leaving the table empty for the @After cleanup.
        mu.findViewById(R.id.btn_favorite).performClick();
        assertEquals(toast(R.string.remove_favorite_ok), ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> saved().isEmpty());
    }

    /** The row left after deleting the one above it shows its own empty pinyin, not the deleted row's. */
    @Test
    public void rowWithoutPinyinShowsNoneAfterRebind() {
        // 林 has no pinyin and createTime 1; 木 has pinyin and the later createTime 2. 木 is
        // therefore listed first, and row 0 is the one deleted.
        Favorite bare = new Favorite();
        bare.setZi("林");
        bare.setCreateTime(1);
        Favorite mu = new Favorite();
        mu.setZi("木");
        mu.setPinyin("mù");
        mu.setCreateTime(2);
        // Both inserts share one background task because Room refuses writes on the main thread.
        CompletableFuture.runAsync(() -> {
            dao.insert(bare);
            dao.insert(mu);
        }).join();
        KangxiFavoriteListActivity list = Robolectric.buildActivity(KangxiFavoriteListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        TestSupport.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("林", ((TextView) rows.getChildAt(0).findViewById(R.id.word_text)).getText().toString());
        // An empty string rather than 木's "mù" shows that rebinding clears the pinyin view when
        // the row has none.
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.pinyin_text)).getText().toString());
    }

    /** Add, remove, add again across a recreated screen (rotation): the star follows the database, not the last saved row. */
    @Test
    public void starFollowsStorageAcrossRecreation() {
        // The screen is built from an explicit intent so the ActivityController is kept and can be
        // used for recreate().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                .putExtra(WordDetailActivity.EXTRA_WORD, "木");
        ActivityController<WordDetailActivity> screen = Robolectric.buildActivity(WordDetailActivity.class, intent).setup();
        settled(screen.get()).findViewById(R.id.btn_favorite).performClick();
        TestSupport.idleUntil(() -> saved().equals(List.of("木")));
        // recreate() runs the configuration-change path, so the star can only reach ic_fav by
        // reloading from the database.
        screen.recreate();
        TestSupport.idleUntil(() -> star(screen.get()) == R.drawable.ic_fav);
        screen.get().findViewById(R.id.btn_favorite).performClick();
        assertEquals(toast(R.string.remove_favorite_ok), ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> saved().isEmpty());
        // After the removal, a second recreate must show ic_fav_yet. The next tap must then add
        // again, which shows the tap decision follows the reloaded state.
        screen.recreate();
        TestSupport.idleUntil(() -> star(screen.get()) == R.drawable.ic_fav_yet);
        screen.get().findViewById(R.id.btn_favorite).performClick();
        assertEquals(toast(R.string.add_favorite_ok), ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> saved().equals(List.of("木")));
    }
}
