/*
 * Robolectric tests of WordDetailActivity. Each test opens the screen for one word through open(),
 * which sets up the activity and waits until the loading view hides. The tests then check the
 * TextViews, the HTML last loaded into the WebView, or the intent started by a click. Some tests
 * change shared objects (the ApiClient's retrofit field, an RxBus subscription) and put them back
 * in finally blocks, so later tests see them unchanged.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ixlavan.kangxi.activity.WordDetailActivity;
import com.ixlavan.kangxi.api.ApiClient;
import com.ixlavan.kangxi.bean.Resource;
import com.ixlavan.kangxi.bean.Status;
import com.ixlavan.kangxi.bean.TextSizeEvent;
import com.ixlavan.kangxi.mvvm.model.WordDetailViewModel;
import com.ixlavan.kangxi.net.netbean.KangxiZiciBean;
import com.ixlavan.kangxi.provider.SettingStore;
import com.ixlavan.kangxi.utils.RxBus;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class WordDetailTest {

    /**
     * This runs both before and after every test, so a size stored by one test (the text-size test
     * leaves 2) never reaches the next. The first page of that test is expected at 16px, which is
     * size 1.
     */
    @Before
    @After
    public void normalSize() {
        TestSupport.ensureServer();
        SettingStore.setTextSize(RuntimeEnvironment.getApplication(), 1);
    }

    static WordDetailActivity open(String zi) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                .putExtra(WordDetailActivity.EXTRA_WORD, zi);
        WordDetailActivity activity = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
        View loading = activity.findViewById(R.id.loading_view);
        // The word's data arrive after setup returns, so fields are read only once the loading
        // view is gone.
        TestSupport.idleUntil(() -> loading.getVisibility() == View.GONE);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String nextWord(Activity activity) {
        // Robolectric takes the intent off the shadow's queue, so each started activity can be
        // read once; a click that started nothing fails here with a null intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(WordDetailActivity.EXTRA_WORD);
    }

    private static String page(Activity activity) {
        // Reads the HTML the activity last passed to loadDataWithBaseURL, so after a reload it
        // shows the new page.
        return shadowOf((WebView) activity.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data;
    }

    /** The fields of 樂, its readings split on '#', its Kangxi text; a tap on its simplified form opens 乐. */
    @Test
    public void showsCharacterAndOpensItsSimplifiedForm() {
        WordDetailActivity a = open("樂");
        assertEquals("[lè]", text(a, R.id.button_pinyin_0));
        assertEquals("[yuè]", text(a, R.id.button_pinyin_1));
        assertEquals("[yào]", text(a, R.id.button_pinyin_2));
        // 樂 has three readings, so the fourth pinyin button must stay hidden.
        assertEquals(View.GONE, a.findViewById(R.id.button_pinyin_3).getVisibility());
        // The six field texts are joined with spaces so that one assertion checks all of them in a
        // fixed order.
        assertEquals("木 15 11 上下结构 RNXS 2290", text(a, R.id.text_bushou) + " " + text(a, R.id.text_bihua) + " "
                + text(a, R.id.text_buwai) + " " + text(a, R.id.text_jiegou) + " " + text(a, R.id.text_wubi) + " "
                + text(a, R.id.text_sijiao));
        assertEquals("简体乐", text(a, R.id.jianfanti_desc) + text(a, R.id.text_jianfanti));
        assertTrue(page(a).contains("【木部】</b>樂"));
        a.findViewById(R.id.text_jianfanti).performClick();
        assertEquals("乐", nextWord(a));
    }

    /** -200 shows the empty view, a failed request the toast, an empty or two-character word closes the screen. */
    @Test
    public void unknownFailedAndBadWords() throws Exception {
        // 龍 must get the -200 answer, which is the only case expected to show the empty view.
        assertEquals(View.VISIBLE, open("龍").findViewById(R.id.empty_view).getVisibility());
        Application app = RuntimeEnvironment.getApplication();
        ApiClient client = ApiClient.getInstance(app);
        // Reaches ApiClient's private retrofit field by reflection and swaps in a copy whose base
        // URL points at port 1 on loopback, so the request fails to connect; the original object
        // is put back in finally.
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit real = (Retrofit) field.get(client);
        field.set(client, real.newBuilder().baseUrl("http://127.0.0.1:1/").build());
        try {
            WordDetailActivity a = open("木");
            assertEquals(app.getString(R.string.network_disabled), ShadowToast.getTextOfLatestToast());
            // A failed request gives the network toast but, unlike -200, leaves the empty view
            // hidden.
            assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());
        } finally {
            field.set(client, real);
        }
        // Both an empty word and a two-character word make the activity finish during setup,
        // before any request is awaited.
        for (String bad : new String[]{"", "木林"}) {
            Intent intent = new Intent(app, WordDetailActivity.class).putExtra(WordDetailActivity.EXTRA_WORD, bad);
            assertTrue(bad, Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get().isFinishing());
        }
    }

    /** The traditional form: one character alone, two ("#乾#幹#") in both views, the second opening its word. */
    @Test
    public void singleAndDoubleTraditionalForm() {
        WordDetailActivity a = open("没");
        assertEquals("繁体沒", text(a, R.id.jianfanti_desc) + text(a, R.id.text_jianfanti));
        assertEquals(View.GONE, a.findViewById(R.id.text_jianfanti2).getVisibility());
        // Builds a success answer by hand with an empty jianti and fanti "#乾#幹#"; once split on
        // '#', the empty ends are dropped and 乾 and 幹 fill the two views.
        Resource<KangxiZiciBean> twoForms = new Resource<>();
        twoForms.status = Status.SUCCESS;
        twoForms.code = 200;
        twoForms.data = new Gson().fromJson("{\"zi\":\"干\",\"jianti\":\"\",\"fanti\":\"#乾#幹#\"}", KangxiZiciBean.class);
        // ViewModelProvider on the same activity returns that activity's existing view model, so
        // setValue reaches the same observer a server answer would.
        new ViewModelProvider(a).get(WordDetailViewModel.class).getZiLiveData().setValue(twoForms);
        assertEquals("乾", text(a, R.id.text_jianfanti));
        assertEquals("幹", text(a, R.id.text_jianfanti2));
        a.findViewById(R.id.text_jianfanti2).performClick();
        assertEquals("幹", nextWord(a));
    }

    /** Menu, size dialog, "large" stores 2, posts TextSizeEvent(2) and reloads at 19px; the same size again does nothing. */
    @Test
    public void textSizeIsStoredAnnouncedAndReloaded() {
        WordDetailActivity a = open("木");
        assertTrue(page(a).contains("font-size:16px"));
        List<Integer> sizes = new ArrayList<>();
        // The subscription is made before any click so the event is caught, and it is disposed in
        // finally so it does not outlive the test.
        Disposable bus = RxBus.getInstance().toObservable(TextSizeEvent.class).subscribe(e -> sizes.add(e.getTextSize()));
        try {
            // Round 0 changes the size from 1 to 2; round 1 picks the same size again. There its
            // wait passes at once, and the event list checked below must still hold a single 2.
            for (int round = 0; round < 2; round++) {
                a.findViewById(R.id.btn_more).performClick();
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                        .findViewById(R.id.header_fontsize_button_id).performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The normal box is checked only while the stored size is still 1, that is, in
                // round 0.
                assertEquals(round == 0, ((CheckBox) dialog.findViewById(R.id.normal_checkbox_id)).isChecked());
                dialog.findViewById(R.id.btn_text_large).performClick();
                assertFalse(dialog.isShowing());
                TestSupport.idleUntil(() -> page(a).contains("font-size:19px"));
            }
        } finally {
            bus.dispose();
        }
        // Size "large" is stored as 2, and the pages show it as 19px.
        assertEquals(2, SettingStore.getTextSize(a));
        assertEquals(List.of(2), sizes);
    }
}
