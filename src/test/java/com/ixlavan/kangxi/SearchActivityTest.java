/*
 * Drives SearchActivity through typing, the search button, the keyboard's search action and the
 * history list, checking which of its loading, result, no-result, network-error and history views
 * are shown. setUp clears the stored history and builds the activity with the io scheduler briefly
 * replaced; tearDown destroys the activity and resets RxJavaPlugins, because hooks installed by a
 * test are global. Network failures are simulated with an assembly hook that replaces every
 * Observable whose class is in the retrofit2 package with an IOException error and leaves every
 * other operator unchanged. openFirstRow and searchShows hold the checks the tests share.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.kangxi.activity.SearchActivity;
import com.ixlavan.kangxi.activity.WordDetailActivity;
import com.ixlavan.kangxi.provider.SearchHistoryDao;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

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
public class SearchActivityTest {
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private EditText box;

    @Before
    public void setUp() {
        TestSupport.ensureServer();
        // Each test starts with no history entries, because the history test counts them.
        SearchHistoryDao.clearHistory(RuntimeEnvironment.getApplication());
        // The typing pipeline subscribes on io: subscribe at once so the first edit is not lost.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        // The reset comes right after setup, so only the subscription made during creation runs on
        // the trampoline and later io work uses the normal scheduler.
        RxJavaPlugins.reset();
        activity = controller.get();
        box = activity.findViewById(R.id.et_search);
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle so the activity does not outlive the test.
        controller.pause().stop().destroy();
        RxJavaPlugins.reset();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Waits for exactly one row, checks its title, clicks it, and checks that WordDetailActivity
     * was started with the word as its "zi" extra.
     */
    private void openFirstRow(int listId, String word) {
        RecyclerView list = activity.findViewById(listId);
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(word, ((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(word, next.getStringExtra("zi"));
    }

    /**
     * The loading view must be visible as soon as start returns and gone once the work ends; shown
     * is the view expected after that.
     */
    private void searchShows(Runnable start, View shown) {
        View loading = view(R.id.loading_view);
        start.run();
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestSupport.idleUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, shown.getVisibility());
    }

    // Typing searches after the pause (a failed one stops no later one), lists the results; a tap opens the word detail.
    @Test
    public void typingListsResultsAndTapOpensDetail() {
        AtomicBoolean failed = new AtomicBoolean();
        // Every Observable assembled from here on passes through this hook, but only Retrofit's
        // call observables are replaced, so the request fails while the typing stream itself stays
        // intact.
        RxJavaPlugins.setOnObservableAssembly(o -> {
            if (!o.getClass().getName().startsWith("retrofit2.")) {
                return o;
            }
            failed.set(true);
            return Observable.error(new IOException("offline"));
        });
        box.setText("lin");
        // Waits until the failing request has been assembled, which means the pause after typing
        // has passed.
        TestSupport.idleUntil(failed::get);
        // With the hook removed, the next request reaches the server, which shows that the earlier
        // failure did not end the pipeline.
        RxJavaPlugins.setOnObservableAssembly(null);
        box.setText("mu");
        openFirstRow(R.id.rv_result, "木");
    }

    // Button and keyboard search at once; empty box only hints; no result, -200 (empty list) and network error views.
    @Test
    public void explicitSearchShowsEachStatusView() {
        TextView none = activity.findViewById(R.id.tv_no_result);
        View button = view(R.id.btn_search);
        // With an empty box, the button only shows a hint toast and starts no search.
        button.performClick();
        assertEquals(activity.getString(R.string.zi_search_hint_text), ShadowToast.getTextOfLatestToast());
        // The keyboard action on an empty box shows a different hint from the button's.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.word_search_hint_text), ShadowToast.getTextOfLatestToast());
        // Neither empty search displayed the loading view.
        assertEquals(View.GONE, view(R.id.loading_view).getVisibility());

        RecyclerView results = activity.findViewById(R.id.rv_result);
        box.setText("mu");
        searchShows(button::performClick, results);
        assertEquals(1, results.getAdapter().getItemCount());
        box.setText("龍");
        // A character the server does not hold shows the not-exists text and leaves the results
        // adapter empty.
        searchShows(() -> box.onEditorAction(EditorInfo.IME_ACTION_SEARCH), none);
        assertEquals(activity.getString(R.string.word_search_not_exists_kangxi), none.getText().toString());
        assertEquals(0, results.getAdapter().getItemCount());
        box.setText("zz");
        // Input with no matches shows the general no-result text instead.
        searchShows(button::performClick, none);
        assertEquals(activity.getString(R.string.search_no_result), none.getText().toString());
        // Waits more than 1.5 s, past the typing pause, so the search triggered by typing "zz" has
        // also run, and the no-result view must still show the same text.
        long pastPause = System.currentTimeMillis() + 1500L;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > pastPause);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(activity.getString(R.string.search_no_result), none.getText().toString());

        // From here on every Retrofit request fails, so the explicit search shows the
        // network-error view and hides the no-result view.
        RxJavaPlugins.setOnObservableAssembly(o -> o.getClass().getName().startsWith("retrofit2.")
                ? Observable.error(new IOException("offline")) : o);
        searchShows(button::performClick, view(R.id.layout_network_error));
        assertEquals(View.GONE, none.getVisibility());
    }

    // An empty box shows the history; an entry opens the word; cancel keeps it, a confirmed clear empties it.
    @Test
    public void historyOpensWordsAndConfirmedClearEmptiesIt() {
        View history = view(R.id.layout_history);
        // The typed word becomes the only history entry, and clearing the box shows the history
        // list.
        box.setText("林");
        view(R.id.btn_clear).performClick();
        openFirstRow(R.id.rv_history, "林");
        assertEquals(View.VISIBLE, history.getVisibility());

        view(R.id.btn_clear_history).performClick();
        // Cancelling leaves the single entry in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        assertEquals(1, SearchHistoryDao.countHistory(activity));
        view(R.id.btn_clear_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // The clear finishes asynchronously, so the test waits for the history view to hide before
        // counting.
        TestSupport.idleUntil(() -> history.getVisibility() == View.GONE);
        assertEquals(0, SearchHistoryDao.countHistory(activity));
    }
}
