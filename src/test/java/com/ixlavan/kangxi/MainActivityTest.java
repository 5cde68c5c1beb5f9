/*
 * Checks MainActivity's bottom tabs and its double-back exit against the server from
 * TestSupport.ensureServer. Each tab click is followed by assertTab. assertTab idles the main
 * looper first, because fragment transactions run on it. It then requires that only the fragment
 * with the given tag is visible and only the matching tab view is selected.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ixlavan.kangxi.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        TestSupport.ensureServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Opens on the study tab, the tabs switch, back once shows the hint and twice leaves.
    @Test
    public void opensOnStudySwitchesTabsAndLeavesOnSecondBack() {
        assertTab("tag_study", R.id.tab_study);
        activity.findViewById(R.id.layout_explore).performClick();
        assertTab("tag_explore", R.id.tab_explore);
        activity.findViewById(R.id.layout_mine).performClick();
        assertTab("tag_mine", R.id.tab_mine);
        activity.findViewById(R.id.layout_study).performClick();
        assertTab("tag_study", R.id.tab_study);
        // The first press only shows the hint. The second, with no time advanced, falls inside the
        // window and finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.main_back_key_up_hint_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void assertTab(String tag, int tabId) {
        shadowOf(Looper.getMainLooper()).idle();
        for (String t : new String[]{"tag_study", "tag_explore", "tag_mine"}) {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(t);
            // A fragment never added counts as not visible, so the check passes before the other
            // tabs exist. The tag serves as the failure message.
            assertEquals(t, t.equals(tag), f != null && f.isVisible());
        }
        for (int id : new int[]{R.id.tab_study, R.id.tab_explore, R.id.tab_mine}) {
            assertEquals(id == tabId, activity.findViewById(id).isSelected());
        }
    }
}
