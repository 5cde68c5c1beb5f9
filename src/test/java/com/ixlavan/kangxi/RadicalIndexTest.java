/*
 * Checks the radical index that both MainActivity's explore tab and BushouActivity build from the
 * server's data, and the dialog that lists a radical's characters grouped by remaining strokes.
 * Each test waits with TestSupport.idleUntil until the RecyclerView has bound the expected rows,
 * then reads their text views through texts. opened takes the next activity start that Robolectric
 * recorded, checks that it targets WordDetailActivity, and returns its "zi" extra, so every test
 * asserts which character a click sends.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlavan.kangxi.activity.BushouActivity;
import com.ixlavan.kangxi.activity.MainActivity;
import com.ixlavan.kangxi.activity.WordDetailActivity;
import com.ixlavan.kangxi.bean.BushouBean;
import com.ixlavan.kangxi.view.fragment.BushouFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RadicalIndexTest {

    @Before
    public void server() {
        TestSupport.ensureServer();
    }

    // The explore tab lists the server's radicals; one opens its characters by remaining strokes.
    @Test
    @Config(qualifiers = "h1000dp")
    public void exploreTabListsRadicalsWhoseDialogOpensACharacter() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.layout_explore).performClick();
        // The tab switch posts its work to the main looper, and idling runs that work before the
        // list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView radicals = activity.findViewById(R.id.contentRecyclerView);
        // The radicals arrive from the server asynchronously, so the list stays empty until the
        // response is bound.
        TestSupport.idleUntil(() -> radicals.getChildCount() == 2);
        assertEquals(Arrays.asList("木", "水氵"), texts(radicals, R.id.chapter_item_name));

        radicals.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row click shows the radical's dialog, and getLatestDialog returns the most recently
        // shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("水氵", ((TextView) dialog.findViewById(R.id.bushou_name)).getText().toString());
        RecyclerView rows = dialog.findViewById(R.id.bushou_recyclerview);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Each row is rendered as its stroke label followed by its characters, for example
            // "3画" plus "江" gives "3画江".
            listed.add(((TextView) row.findViewById(R.id.text_bihua)).getText()
                    + String.join("", texts(row.findViewById(R.id.bihua_recyclerview), R.id.text_word)));
        }
        assertEquals(Arrays.asList("0画水", "3画江", "4画没", "5画河"), listed);
        ((RecyclerView) rows.getChildAt(1).findViewById(R.id.bihua_recyclerview)).getChildAt(0).performClick();
        assertEquals("江", opened(activity));
    }

    // The study tab's radical entry shows the same index; its back button closes it.
    @Test
    public void bushouActivityShowsTheIndexAndClosesOnBack() {
        BushouActivity activity = Robolectric.buildActivity(BushouActivity.class).setup().get();
        RecyclerView radicals = activity.findViewById(R.id.contentRecyclerView);
        TestSupport.idleUntil(() -> radicals.getChildCount() == 2);
        assertEquals(Arrays.asList("木", "水氵"), texts(radicals, R.id.chapter_item_name));
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    // The dialog's title opens its radical: the first character, or the first two when the name holds '#'.
    @Test
    public void radicalTitleOpensTheCharactersBeforeTheMark() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Each pair is a name and the text its title should send: "水#氵" sends "水", "ab#c" sends
        // both characters before the mark, and "abc" has no mark and sends only "a".
        String[][] cases = {{"水#氵", "水"}, {"ab#c", "ab"}, {"abc", "a"}};
        for (String[] c : cases) {
            BushouFragment dialog = new BushouFragment();
            // The bean comes from JSON with an empty catalogs array, so the dialog has a title and
            // no stroke rows.
            dialog.setBushouBean(new Gson().fromJson("{\"name\":\"" + c[0] + "\",\"catalogs\":[]}",
                    BushouBean.BushousBean.class));
            // showNow commits the fragment synchronously, so the dialog view exists for the click
            // on the next line.
            dialog.showNow(host.getSupportFragmentManager(), c[0]);
            dialog.getDialog().findViewById(R.id.bushou_name).performClick();
            // The name serves as the assertion message, which identifies the failing case.
            assertEquals(c[0], c[1], opened(host));
            // The dialog is dismissed so that each case shows a single dialog on the host.
            dialog.dismiss();
        }
    }

    /**
     * Collects the text of the given view in each child that is laid out, in child order, so rows
     * that were never laid out are not included.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls see successive
     * starts; if nothing was started, the getComponent call fails.
     */
    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("zi");
    }
}
