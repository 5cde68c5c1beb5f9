/*
 * Exercises the code-login screen's input checks and its resend countdown. Each test gets a fresh
 * activity against the server from TestSupport.ensureServer. tearDown resets RxJavaPlugins, so a
 * TestScheduler installed as the computation scheduler cannot leak into later tests. toastAfter
 * clears the toast record, clicks and drains the main looper. The text it returns is therefore
 * only what that click produced, or null.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlavan.kangxi.activity.PhoneAuthCodeLoginActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private PhoneAuthCodeLoginActivity login;

    @Before
    public void setUp() {
        TestSupport.ensureServer();
        login = Robolectric.buildActivity(PhoneAuthCodeLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private String toastAfter(int id) {
        ShadowToast.reset();
        login.findViewById(id).performClick();
        shadowOf(login.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Send code and login check the agreement, network, empty and short phone, then the 4-digit code, first failure only. */
    @Test
    public void inputChecksRunInOrder() {
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored after being cleared to null for
        // the offline check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Both buttons run the same checks. Each pass starts with the agreement unchecked, no
        // network and an empty phone, and it unchecks the agreement at its end so the next pass
        // starts the same way.
        for (int button : new int[]{R.id.btn_send, R.id.btn_start}) {
            type(R.id.et_phone_number, "");
            shadowOf(cm).setActiveNetworkInfo(null);
            // Each step removes one failure, so the next toast names the following check:
            // agreement, then network, then empty phone, then length.
            assertEquals(login.getString(R.string.login_auth_user_protocol), toastAfter(button));
            login.findViewById(R.id.privacy_checkbox_id).performClick();
            assertEquals(login.getString(R.string.network_disabled), toastAfter(button));
            shadowOf(cm).setActiveNetworkInfo(network);
            assertEquals(login.getString(R.string.input_phone_number), toastAfter(button));
            // Ten digits fail the length check; the eleven digits used below pass it.
            type(R.id.et_phone_number, "1380000123");
            assertEquals(login.getString(R.string.phone_number_input_error_prompt_text), toastAfter(button));
            login.findViewById(R.id.privacy_checkbox_id).performClick();
        }
        // Checks the agreement again, since each loop pass left it unchecked.
        login.findViewById(R.id.privacy_checkbox_id).performClick();
        type(R.id.et_phone_number, "13800001234");
        // An empty code and a three-digit code both get the same message. The send button is still
        // visible because no code was ever sent.
        assertEquals(login.getString(R.string.auth_input_null_short_prompt_text), toastAfter(R.id.btn_start));
        type(R.id.et_code, "123");
        assertEquals(login.getString(R.string.auth_input_null_short_prompt_text), toastAfter(R.id.btn_start));
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_send).getVisibility());
    }

    /** A sent code shows 60 s counting down, through a failed login; at 0 only the resend button shows, and it sends again. */
    @Test
    public void sentCodeCountsDownThenOffersResend() {
        TestScheduler clock = new TestScheduler();
        // Timers on the computation scheduler now run only when the test advances this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        TextView countDown = login.findViewById(R.id.tv_count_down);
        View send = login.findViewById(R.id.btn_send);
        View resend = login.findViewById(R.id.btn_resend);
        login.findViewById(R.id.privacy_checkbox_id).performClick();
        type(R.id.et_phone_number, "13800005678");
        // Two digits are typed before sending, to show that sending clears the code field.
        type(R.id.et_code, "99");
        send.performClick();
        assertEquals("", ((EditText) login.findViewById(R.id.et_code)).getText().toString());
        assertEquals(login.getString(R.string.count_down_info, "60"), countDown.getText().toString());
        assertEquals(View.GONE, send.getVisibility());
        // Returns once the clock is 1 s into the countdown. 58 more seconds leave it at 59 s
        // elapsed, with resend still hidden, and one more second reaches 60, where resend shows.
        awaitSecond59(clock, countDown);
        type(R.id.et_code, "abcd");
        // A wrong code during the countdown must not stop the countdown.
        login.findViewById(R.id.btn_start).performClick();
        TestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        clock.advanceTimeBy(58, TimeUnit.SECONDS);
        shadowOf(login.getMainLooper()).idle();
        assertEquals(View.GONE, resend.getVisibility());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(login.getMainLooper()).idle();
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(View.GONE, countDown.getVisibility());
        assertEquals(View.GONE, send.getVisibility());

        // Resend hides itself at once and starts a new countdown, which is checked by reaching 59
        // again.
        resend.performClick();
        assertEquals(View.GONE, resend.getVisibility());
        awaitSecond59(clock, countDown);
    }

    /**
     * Each poll advances the scheduler by one second and drains the main looper, so a delivered
     * tick updates the TextView before its text is read.
     */
    private void awaitSecond59(TestScheduler clock, TextView countDown) {
        TestSupport.idleUntil(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(login.getMainLooper()).idle();
            return countDown.getText().toString().equals(login.getString(R.string.count_down_info, "59"));
        });
    }
}
