/*
 * Tests the download of the dict_typeface_full font from the word detail screen and from the
 * radical dialog: a confirmed request downloads and unpacks the font, shows progress, and applies
 * it, and any later request starts nothing. A receiver registered with LocalBroadcastManager
 * counts download-start broadcasts, so each test can assert exactly one start. Activities opened
 * through open are recorded in OPEN so tearDown can destroy them, delete the download rows through
 * KangxiProvider and remove the .ttf file. Holding the GzipUtil class lock while clicking keeps
 * the unpack from finishing, so every extra request arrives while the first download is still in
 * progress.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.kangxi.activity.BushouActivity;
import com.ixlavan.kangxi.activity.WordDetailActivity;
import com.ixlavan.kangxi.download.PreferenceHelper;
import com.ixlavan.kangxi.provider.KangxiProvider;
import com.ixlavan.kangxi.utils.AppInitializer;
import com.ixlavan.kangxi.utils.GzipUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypefaceDownloadTest {
    private static final String RES = "dict_typeface_full";
    /**
     * A one-element array lets the anonymous receiver increment the count.
     */
    private final int[] starts = new int[1];
    private final BroadcastReceiver counter = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Counts each start broadcast; the tests expect one no matter how many requests are
            // made.
            starts[0]++;
        }
    };
    private Context app;

    @Before
    public void setUp() {
        TestSupport.ensureServer();
        app = RuntimeEnvironment.getApplication();
        AppInitializer.initialize(app);
        LocalBroadcastManager.getInstance(app).registerReceiver(counter,
                new IntentFilter("${applicationId}.action.broadcast_download_start"));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(counter);
        closeAll();
        // The provider's database helper and the settings' default folder are static: undo the download.
        app.getContentResolver().delete(KangxiProvider.downloadUri, null, null);
        new File(PreferenceHelper.getResourceDir(app), RES + ".ttf").delete();
    }

    /**
     * Opens WordDetailActivity for a character and waits until its loading view hides.
     */
    static WordDetailActivity detail(String zi) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                .putExtra(WordDetailActivity.EXTRA_WORD, zi);
        WordDetailActivity a = open(Robolectric.buildActivity(WordDetailActivity.class, intent));
        TestSupport.idleUntil(() -> a.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return a;
    }

    /** Started activities are destroyed after the test, so their download receivers leave the shared LocalBroadcastManager. */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            c.destroy();
        }
        OPEN.clear();
    }

    /**
     * The controller is recorded before setup, so closeAll destroys the activity even if an
     * assertion fails later.
     */
    static <T extends Activity> T open(ActivityController<T> c) {
        OPEN.add(c);
        return c.setup().get();
    }

    private static void confirm() {
        // Presses OK on the most recently shown dialog, which is the download confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
    }

    /**
     * Requests the download through the more menu: it opens the popup, taps the font entry, and
     * confirms.
     */
    private void menuDownload(Activity a) {
        a.findViewById(R.id.btn_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.header_font_extend_button_id).performClick();
        confirm();
    }

    private static void awaitDone() {
        // The download is done once the resource is marked as downloaded and is no longer
        // downloading.
        TestSupport.idleUntil(() -> PreferenceHelper.isDownloaded(RES) && !PreferenceHelper.isDownloading(RES));
        shadowOf(Looper.getMainLooper()).idle(); // the last broadcasts were sent before the run ended
    }

    // The typeface from the detail: confirm downloads with progress, unpacks and applies the font; later starts start nothing.
    @Test
    public void detailConfirmDownloadsUnpacksAndAppliesFont() {
        WordDetailActivity a = detail("木");
        TextView big = a.findViewById(R.id.text_big_word);
        synchronized (GzipUtil.class) { // the unzip waits for this lock, so the download is still running
            big.performClick();
            confirm();
            // The toast appears at the first confirm, and the request through the menu comes while
            // that download is still running.
            assertEquals(app.getString(R.string.download_start), ShadowToast.getTextOfLatestToast());
            menuDownload(a);
        }
        awaitDone();
        // Two requests produced one start broadcast.
        assertEquals(1, starts[0]);
        assertEquals("字体包下载中100%", ((TextView) a.findViewById(R.id.loading_step)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.loading_view).getVisibility());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.download_success)));
        File font = new File(PreferenceHelper.getResourceDir(app), RES + ".ttf");
        assertTrue(font.isFile());
        ShadowTypeface face = Shadow.extract(big.getTypeface());
        // Robolectric's typeface shadow records the font file's name as the family name, which
        // shows the view received the downloaded file.
        assertEquals(font.getName(), face.getFontDescription().getFamilyName());

        ShadowToast.reset();
        Dialog last = ShadowDialog.getLatestDialog();
        // Once the font is downloaded, tapping the big word opens no new dialog, so the latest
        // dialog is still the earlier one.
        big.performClick();
        assertSame(last, ShadowDialog.getLatestDialog());
        menuDownload(a);
        shadowOf(Looper.getMainLooper()).idle();
        // The menu path now confirms and only shows the success toast.
        assertEquals(app.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        // There is still only one start across every request.
        assertEquals(1, starts[0]);

        WebView web = detail("林").findViewById(R.id.detail_kangxi_id).findViewById(R.id.web_content);
        // A detail opened afterwards refers to the font file's URI in its Kangxi HTML.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(Uri.fromFile(font).toString()));
    }

    // The typeface from the radical dialog: its button downloads once (again: nothing, done: toast); a dialog opened afterwards hides it.
    @Test
    public void radicalDialogDownloadsAndThenHidesItsButton() {
        BushouActivity a = open(Robolectric.buildActivity(BushouActivity.class));
        RecyclerView radicals = a.findViewById(R.id.contentRecyclerView);
        TestSupport.idleUntil(() -> radicals.getChildCount() > 0);
        View row = radicals.getChildAt(0);
        // Clicking a radical row opens the radical dialog fragment, and openedDialog idles so that
        // its view exists.
        row.performClick();
        View dialog = openedDialog(a);
        View button = dialog.findViewById(R.id.btn_download_typeface);
        assertEquals(View.VISIBLE, button.getVisibility());
        synchronized (GzipUtil.class) {
            button.performClick();
            confirm();
            // A second request while the lock is held starts no second download.
            button.performClick();
            confirm();
        }
        awaitDone();
        assertEquals("字体包下载中100%", ((TextView) dialog.findViewById(R.id.loading_step)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.loading_view).getVisibility());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.download_success)));
        ShadowToast.reset();
        button.performClick();
        // After completion, the button confirms and only shows the success toast.
        confirm();
        assertEquals(app.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, starts[0]);

        // The dialog is dismissed and the looper idled, so the fragment is gone before the row is
        // clicked again.
        bushouFragment(a).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        row.performClick();
        View again = openedDialog(a);
        assertNotSame(dialog, again);
        // A dialog created after the download hides the download button.
        assertEquals(View.GONE, again.findViewById(R.id.btn_download_typeface).getVisibility());
    }

    /**
     * The radical dialog is a child fragment of the fragment tagged tag_bushou_explore, so both
     * tags must match the app's.
     */
    private static DialogFragment bushouFragment(BushouActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tag_bushou_explore")
                .getChildFragmentManager().findFragmentByTag("bushou_fragment");
    }

    private static View openedDialog(BushouActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        // requireView throws if the fragment has no view yet, so the idle before it must let the
        // dialog create its view.
        return bushouFragment(a).requireView();
    }
}
