/*
 * Runs MainActivity with the API base pointed at a free port where nothing listens, so the first
 * loads fail. It then starts DictionaryServer on that port to check that the retry views recover.
 * The system property must be set when AppConstants is first read in this sandbox. setUp sets it,
 * reads API_BASE_URL and restores the previous value before building the activity.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.kangxi.activity.MainActivity;
import com.ixlavan.kangxi.utils.AppConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubs.DictionaryServer;

/**
 * MainActivity in a sandbox of its own: the activities read Robolectric's clock, and the app's
 * AppConstants, read afresh here, names a closed port until a test starts the stand-in on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixlavan.kangxi.activity")
public class MainActivityOfflineTest {

    /**
     * Chosen once for the whole class. The probing socket is closed again, so the port stays free
     * until a test starts the server on it.
     */
    private static final int PORT = freePort();

    private MainActivity activity;

    @Before
    public void startOnClosedPort() {
        // Any value already set is saved and restored afterwards, so only this class's
        // AppConstants picks up the closed port.
        String shared = System.getProperty("kangxi.api.base");
        System.setProperty("kangxi.api.base", "http://127.0.0.1:" + PORT + "/");
        try {
            // Reading API_BASE_URL while the property is set is what fixes the base for this
            // sandbox. The assertion fails if AppConstants had already been read with another
            // base.
            assertTrue(AppConstants.API_BASE_URL.endsWith(":" + PORT + "/"));
        } finally {
            if (shared == null) {
                System.clearProperty("kangxi.api.base");
            } else {
                System.setProperty("kangxi.api.base", shared);
            }
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Study and explore tabs offline: the fail views show, the card opens nothing, a tap loads again.
    @Test
    public void failedLoadsShowFailViewsThatLoadAgain() {
        View studyFail = activity.findViewById(R.id.text_fail);
        TestSupport.idleUntil(studyFail::isShown);
        // With no word loaded, tapping the word card starts no activity.
        activity.findViewById(R.id.view_word_line).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.layout_explore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View exploreFail = activity.findViewById(R.id.fail_view);
        TestSupport.idleUntil(exploreFail::isShown);

        // The server is started only after both fail views have shown, and on the same port, so
        // the retry taps now reach it.
        DictionaryServer server = DictionaryServer.start("127.0.0.1", PORT);
        try {
            activity.findViewById(R.id.btn_fail_view).performClick();
            RecyclerView radicals = activity.findViewById(R.id.contentRecyclerView);
            // Two radical rows appear once the explore reload has succeeded.
            TestSupport.idleUntil(() -> radicals.getChildCount() == 2);
            assertFalse(exploreFail.isShown());
            activity.findViewById(R.id.layout_study).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            studyFail.performClick();
            TextView big = activity.findViewById(R.id.text_big_word);
            // The big word text gaining characters shows that the study reload succeeded.
            TestSupport.idleUntil(() -> big.length() > 0);
            assertFalse(studyFail.isShown());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port taken.
            server.stop();
        }
    }

    // The back window: a press 2001 ms after the hint only hints again; one 2000 ms later leaves.
    @Test
    public void backLeavesOnlyWithinTwoSecondsOfTheHint() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        activity.onBackPressed();
        // 2001 ms is just past the window, so the second press only shows a second hint. The third
        // press, exactly 2000 ms after that hint, is inside the window and finishes the activity.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static int freePort() {
        // Binding port 0 on loopback lets the system pick a free local port, which is released
        // when try-with-resources closes the socket.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
