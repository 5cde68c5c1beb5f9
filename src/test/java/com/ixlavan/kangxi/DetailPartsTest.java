/*
 * Robolectric tests of the word-detail part fragments and the large-image dialog. Each test adds
 * them to a bare FragmentActivity and relies on the server from TestSupport.ensureServer. The HTML
 * parts are checked through the last content loaded into each WebView: its text, and its font size
 * before and after a TextSizeEvent posted on RxBus. The tests also check that detaching the parts
 * leaves no observers on the shared ViewModel's LiveData, that status -200 shows each part's empty
 * view, and that the dialog copies its label only when copying is enabled.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.ixlavan.kangxi.bean.TextSizeEvent;
import com.ixlavan.kangxi.mvvm.model.WordDetailViewModel;
import com.ixlavan.kangxi.utils.AppConstants;
import com.ixlavan.kangxi.utils.RxBus;
import com.ixlavan.kangxi.view.fragment.WordDetailKangxiFragment;
import com.ixlavan.kangxi.view.fragment.WordDetailMinsuFragment;
import com.ixlavan.kangxi.view.fragment.WordDetailShiyiFragment;
import com.ixlavan.kangxi.view.fragment.WordDetailSwjzFragment;
import com.ixlavan.kangxi.view.fragment.WordDetailYtzLargeFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DetailPartsTest {

    /**
     * A new host activity is created for each test and destroyed after it, so no fragments or
     * ViewModel carry over between tests.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() {
        TestSupport.ensureServer();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    private void add(Fragment... parts) {
        FragmentTransaction t = host.get().getSupportFragmentManager().beginTransaction();
        for (Fragment f : parts) {
            t.add(android.R.id.content, f);
        }
        // commitNow returns only after every fragment has created its view, so requireView works
        // right away.
        t.commitNow();
    }

    private static String page(Fragment f) {
        ShadowWebView.LoadDataWithBaseURL d = shadowOf((WebView) f.requireView().findViewById(R.id.web_content)).getLastLoadDataWithBaseURL();
        // Returns "" until the WebView has loaded something, so a polling check simply fails and
        // tries again.
        return d == null ? "" : d.data;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /**
     * parts and texts are paired by index; the check is true only when every page has its own text
     * and the given font-size.
     */
    private static boolean shown(Fragment[] parts, String[] texts, String size) {
        for (int i = 0; i < parts.length; i++) {
            if (!page(parts[i]).contains(texts[i]) || !page(parts[i]).contains("font-size:" + size)) {
                return false;
            }
        }
        return true;
    }

    /** Kangxi, explanation, Shuowen (flags 1, 2, 4) and folk notes load their text; a new size reloads the texts. */
    @Test
    public void partsLoadTheirTextAndReloadOnNewSize() {
        Fragment[] parts = {WordDetailKangxiFragment.newInstance("木", 1), WordDetailShiyiFragment.newInstance("木", 1),
                WordDetailSwjzFragment.newInstance("木", 1, 1), WordDetailSwjzFragment.newInstance("木", 1, 2),
                WordDetailSwjzFragment.newInstance("木", 1, 4)};
        String[] texts = {"衆樹之總名", "树类植物的统称", "冒也。冒地而生", "言其始出也", "屮者，木之初生也"};
        Fragment minsu = WordDetailMinsuFragment.newInstance("木");
        add(parts);
        add(minsu);
        // In this test, text size 1 gives "font-size:16px" in every page.
        TestSupport.idleUntil(() -> shown(parts, texts, "16px") && "【木】".equals(text(minsu, R.id.text_wuxing)));
        assertEquals("【吉】", text(minsu, R.id.text_jixiong));
        assertEquals("常用字", text(minsu, R.id.text_changyong));
        // Size 3 must reload every part's page with 22px.
        RxBus.getInstance().post(new TextSizeEvent(3));
        TestSupport.idleUntil(() -> shown(parts, texts, "22px"));
        // Detached parts lose their views, and their observers go with them: none pile up on reattach.
        FragmentTransaction t = host.get().getSupportFragmentManager().beginTransaction().detach(minsu);
        for (Fragment f : parts) {
            t.detach(f);
        }
        t.commitNow();
        // This is the activity-scoped ViewModel the parts observed, so any observer left behind
        // would show up here.
        WordDetailViewModel model = new ViewModelProvider(host.get()).get(WordDetailViewModel.class);
        for (LiveData<?> data : List.of(model.getKangxiData(), model.getShiyiData(), model.getSwjzData(),
                model.getSwjzzhuData(), model.getSwjzjizhuanData(), model.getMinsuData())) {
            assertFalse(data.hasObservers());
        }
    }

    /** A character the server lacks (-200) shows each part's empty view. */
    @Test
    public void unknownCharacterShowsEmptyViews() {
        Fragment[] parts = {WordDetailKangxiFragment.newInstance("龍", 1), WordDetailShiyiFragment.newInstance("龍", 1),
                WordDetailSwjzFragment.newInstance("龍", 1, 2), WordDetailMinsuFragment.newInstance("龍")};
        add(parts);
        // Waits until all four parts show their empty view before it checks the loading views.
        TestSupport.idleUntil(() -> {
            for (Fragment f : parts) {
                if (f.requireView().findViewById(R.id.empty_view).getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
        for (Fragment f : parts) {
            assertEquals(View.GONE, f.requireView().findViewById(R.id.loading_view).getVisibility());
        }
    }

    /** The large-image dialog shows its title and label and copies the label only when enabled. */
    @Test
    public void largeImageDialogCopiesLabelWhenEnabled() {
        WordDetailYtzLargeFragment dialog = new WordDetailYtzLargeFragment();
        dialog.setTitleAndCopyText("木", "木 mù");
        dialog.setImageUrl(AppConstants.API_BASE_URL, "img/ytz/mu.png");
        dialog.show(host.get().getSupportFragmentManager(), "ytz");
        shadowOf(host.get().getMainLooper()).idle();
        assertEquals("「木」", text(dialog, R.id.zyzx_name));
        assertEquals("木 mù", text(dialog, R.id.text_label));
        ClipboardManager clipboard = (ClipboardManager) host.get().getSystemService(Context.CLIPBOARD_SERVICE);
        dialog.requireView().findViewById(R.id.text_label).performClick();
        // Copying is off by default: a click on the label puts nothing on the clipboard and shows
        // no toast.
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getTextOfLatestToast());
        dialog.setCopyEnabled(true);
        // After setCopyEnabled(true), a click on word_svg copies the label text and shows the
        // "已复制" toast.
        dialog.requireView().findViewById(R.id.word_svg).performClick();
        assertEquals("木 mù", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }
}
