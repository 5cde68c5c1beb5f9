/*
 * Checks MainActivity's study tab: it shows a character fetched from the server, loads that
 * character's Kangxi text into a WebView, opens the detail, search and radical screens, and
 * switches to a different character on request. kangxiOf finds the expected text by reading
 * stubs/data/kangxi.json and returning the "kangxi" field of the entry whose "zi" matches.
 * assertOpens clicks a view and returns the extra carried by the intent that was started.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixlavan.kangxi.activity.BushouActivity;
import com.ixlavan.kangxi.activity.MainActivity;
import com.ixlavan.kangxi.activity.SearchActivity;
import com.ixlavan.kangxi.activity.WordDetailActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {

    // The server's character with its Kangxi text; change word, card, search and radical entry.
    @Test
    public void showsTheDailyCharacterAndOpensItsScreens() throws Exception {
        TestSupport.ensureServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView big = activity.findViewById(R.id.text_big_word);
        // The character arrives asynchronously, so the test waits until the big text view is not
        // empty.
        TestSupport.idleUntil(() -> big.length() > 0);
        String zi = big.getText().toString();
        WebView web = activity.findViewById(R.id.web_content);
        // The page is loaded with loadDataWithBaseURL, so the check looks for the character's
        // Kangxi text inside the HTML string.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(kangxiOf(zi)));
        assertEquals(zi, assertOpens(activity, R.id.view_word_line, WordDetailActivity.class));
        assertEquals(zi, assertOpens(activity, R.id.view_word_content_line, WordDetailActivity.class));
        // The search and radical screens receive no "zi", so only their class is checked.
        assertOpens(activity, R.id.btn_search, SearchActivity.class);
        assertOpens(activity, R.id.btn_bushou, BushouActivity.class);

        // Runs the WebView client's callbacks for a finished load of the current page before the
        // change is requested.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        activity.findViewById(R.id.btn_change_word).performClick();
        // Waits until the WebView is visible again, then checks that a different character is
        // loaded with its own text.
        TestSupport.idleUntil(() -> web.getVisibility() == View.VISIBLE);
        assertNotEquals(zi, big.getText().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(kangxiOf(big.getText().toString())));
    }

    /** Clicks the view and returns the "zi" extra of the screen it opened, which must be of the given class. */
    private static String assertOpens(Activity activity, int viewId, Class<?> screen) {
        activity.findViewById(viewId).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getStringExtra("zi");
    }

    private static String kangxiOf(String zi) throws Exception {
        // The path is resolved against the working directory of the test run.
        String json = new String(Files.readAllBytes(Paths.get("stubs/data/kangxi.json")), StandardCharsets.UTF_8);
        for (JsonElement c : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("chars")) {
            if (zi.equals(c.getAsJsonObject().get("zi").getAsString())) {
                return c.getAsJsonObject().get("kangxi").getAsString();
            }
        }
        // A character missing from the file fails the test instead of returning null.
        throw new AssertionError("not in the stand-in's data: " + zi);
    }
}
