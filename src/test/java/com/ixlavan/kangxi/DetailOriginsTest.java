/*
 * Robolectric tests for the original-page dialog and the character-origins screen. They run
 * against the server that TestSupport.ensureServer provides, and tearDown closes every activity
 * that the shared open and detail helpers started. Each test clicks a view, runs the main looper
 * so fragment transactions complete, and then polls with TestSupport.idleUntil until the
 * asynchronous loads change the views. The checks cover a page image, seven script tabs, a source
 * text, and the empty views that status -200 or a script without forms produces.
 */
package com.ixlavan.kangxi;

import static com.ixlavan.kangxi.TypefaceDownloadTest.detail;
import static com.ixlavan.kangxi.TypefaceDownloadTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixlavan.kangxi.activity.WordDetailActivity;
import com.ixlavan.kangxi.activity.WordDetailZiyuanActivity;
import com.ixlavan.kangxi.utils.AppInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailOriginsTest {
    /**
     * SCRIPTS, TABS, DESC and LABELS are parallel arrays: index i pairs a tab button with its
     * fragment tag suffix, its description prefix and its expected labels, which labels() joins
     * with spaces.
     */
    private static final String[] SCRIPTS = {"jiaguwen", "jinwen", "chuwen", "shuowen", "qinwen", "kaimu", "chuanchao"};
    private static final int[] TABS = {R.id.btn_jiaguwen, R.id.btn_jinwen, R.id.btn_chuwenzi, R.id.btn_shuowen,
            R.id.btn_qinwenzi, R.id.btn_kaishu, R.id.btn_chuanchao};
    private static final String[] DESC = {"甲骨文：", "金文：", "楚文字：", "说文篆：", "秦文字：", "楷书：", "传抄古文："};
    private static final String[] LABELS = {"殷墟卜辞 甲骨文编", "散氏盘 格伯簋", "郭店楚简", "说文·木部", "睡虎地秦简",
            "颜真卿 欧阳询", "汗简"};

    @Before
    public void setUp() {
        TestSupport.ensureServer();
        AppInitializer.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TypefaceDownloadTest.closeAll();
    }

    private static View dialogView(FragmentActivity a, String tag) {
        // Runs queued work so the transaction that show() committed has finished before the
        // lookup; a missing tag would cause a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    private static Fragment tab(FragmentActivity a, String script) {
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is "ziyuan_fragment:" followed by the script key, for example
        // "ziyuan_fragment:jinwen".
        return a.getSupportFragmentManager().findFragmentByTag("ziyuan_fragment:" + script);
    }

    private static WordDetailZiyuanActivity ziyuan(String zi) {
        return open(Robolectric.buildActivity(WordDetailZiyuanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordDetailZiyuanActivity.class)
                        .putExtra(WordDetailZiyuanActivity.EXTRA_WORD, zi)));
    }

    private static void awaitShown(View view) {
        TestSupport.idleUntil(() -> view.getVisibility() == View.VISIBLE);
    }

    /**
     * Joins the labels of the rows currently attached, each after a space; trim removes the first
     * space, so two rows give "A B".
     */
    private static String labels(ViewGroup list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(' ').append(((TextView) list.getChildAt(i).findViewById(R.id.ziyuan_label)).getText());
        }
        return out.toString().trim();
    }

    private static boolean imageLoaded(ViewGroup list) {
        // Checks only the first row and is true once its drawable is a BitmapDrawable.
        return ((ImageView) list.getChildAt(0).findViewById(R.id.ziyuan_image)).getDrawable() instanceof BitmapDrawable;
    }

    // "original page" shows the character's dictionary page image; close dismisses it.
    @Test
    public void originalPageShowsDictionaryPageImage() {
        WordDetailActivity a = detail("木");
        a.findViewById(R.id.text_yuantu_view).performClick();
        View page = dialogView(a, "yuantu_fragment");
        TextView number = page.findViewById(R.id.btn_curr_page);
        // "1/1" appears only after a 200 response has put its page into the pager.
        TestSupport.idleUntil(() -> "1/1".contentEquals(number.getText()));
        assertEquals("《康熙字典》原图：木", ((TextView) page.findViewById(R.id.text_source)).getText().toString());
        TestSupport.idleUntil(() -> page.findViewById(R.id.source_imageview) != null
                && ((ImageView) page.findViewById(R.id.source_imageview)).getDrawable() instanceof BitmapDrawable);
        page.findViewById(R.id.btn_close).performClick();
        // Runs the dismiss transaction before checking that the tag is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("yuantu_fragment"));
    }

    // A character the dictionary lacks shows the original page's empty view.
    @Test
    public void originalPageOfUnknownCharacterShowsEmptyView() {
        WordDetailActivity a = detail("龍");
        a.findViewById(R.id.text_yuantu_view).performClick();
        View page = dialogView(a, "yuantu_fragment");
        awaitShown(page.findViewById(R.id.empty_view));
        // For status -200, the loading view is gone and the counter is blank because the page list
        // is empty.
        assertEquals(View.GONE, page.findViewById(R.id.loading_view).getVisibility());
        assertEquals("", ((TextView) page.findViewById(R.id.btn_curr_page)).getText().toString());
    }

    // "origins" opens seven script tabs, each with its description and images; "source" shows the source text; back closes.
    @Test
    public void originsShowSevenScriptTabsAndSourceText() {
        WordDetailActivity d = detail("木");
        d.findViewById(R.id.text_ziyuan_view).performClick();
        // The click only records the intent, so the test launches the origins activity from it by
        // hand.
        Intent intent = shadowOf(d).getNextStartedActivity();
        WordDetailZiyuanActivity a = open(Robolectric.buildActivity(WordDetailZiyuanActivity.class, intent));
        for (int i = 0; i < TABS.length; i++) {
            a.findViewById(TABS[i]).performClick();
            Fragment tab = tab(a, SCRIPTS[i]);
            // Each tab click must hide the tab selected before it.
            assertTrue(i == 0 || tab(a, SCRIPTS[i - 1]).isHidden());
            ViewGroup list = tab.requireView().findViewById(R.id.ziyuan_recyclerview);
            String expected = LABELS[i];
            // Waits until the labels match and the first image has loaded; the description is
            // checked only after that, when the response has arrived.
            TestSupport.idleUntil(() -> expected.equals(labels(list)) && imageLoaded(list));
            TextView desc = tab.requireView().findViewById(R.id.ziyuan_desc_text);
            assertTrue(desc.getText().toString(), desc.getText().toString().startsWith(DESC[i]));
        }
        a.findViewById(R.id.text_yuanliu).performClick();
        View source = dialogView(a, "detail_yuanliu_fragment");
        assertEquals("木", ((TextView) source.findViewById(R.id.text_yuanliu)).getText().toString());
        WebView web = source.findViewById(R.id.web_content);
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("甲骨文像一棵树"));
        a.findViewById(R.id.btn_back).performClick();
        // Back finishes the origins activity.
        assertTrue(a.isFinishing());
    }

    // The origins' empty branches: a script without forms (森 has no 金文), and -200 in a tab and in the source dialog.
    @Test
    public void originsWithoutFormsShowEmptyViews() {
        WordDetailZiyuanActivity a = ziyuan("森");
        // 森 has no jinwen forms, so that tab shows its empty view and hides its description.
        a.findViewById(R.id.btn_jinwen).performClick();
        View jinwen = tab(a, "jinwen").requireView();
        awaitShown(jinwen.findViewById(R.id.empty_view));
        assertEquals(View.GONE, jinwen.findViewById(R.id.ziyuan_desc_text).getVisibility());

        WordDetailZiyuanActivity b = ziyuan("龍");
        // 龍 gets status -200: the first tab, opened with the activity, shows its empty view, and
        // so does the source dialog.
        awaitShown(tab(b, "jiaguwen").requireView().findViewById(R.id.empty_view));
        b.findViewById(R.id.text_yuanliu).performClick();
        awaitShown(dialogView(b, "detail_yuanliu_fragment").findViewById(R.id.empty_view));
    }
}
