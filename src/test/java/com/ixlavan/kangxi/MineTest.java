/*
 * Tests the mine tab of MainActivity. setUp waits for the first load to finish, switches to the
 * tab and idles so its fragment is shown. open clicks a view and returns the next started intent,
 * or null when nothing was started. The login test reads the code the server prints to standard
 * output. System.out is swapped for a buffer while the code is sent and restored in finally.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlavan.kangxi.activity.AboutActivity;
import com.ixlavan.kangxi.activity.FeedbackActivity;
import com.ixlavan.kangxi.activity.KangxiFavoriteListActivity;
import com.ixlavan.kangxi.activity.MainActivity;
import com.ixlavan.kangxi.activity.PhoneAuthCodeLoginActivity;
import com.ixlavan.kangxi.activity.TCFeedbackActivity;
import com.ixlavan.kangxi.activity.UserProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.ensureServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> !main.findViewById(R.id.text_loading).isShown());
        main.findViewById(R.id.layout_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    private Intent open(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String codeFor(ByteArrayOutputStream out, String phone) {
        // Returns the first four-digit code printed for that phone, or null while none has been
        // printed yet.
        Matcher m = Pattern.compile("code for " + phone + ": (\\d{4})").matcher(out.toString());
        return m.find() ? m.group(1) : null;
    }

    /** Logged out the tab shows the app name; the name opens the code login whose success names the user. */
    @Test
    public void codeLoginFromMineTabShowsUserName() {
        TextView name = main.findViewById(R.id.home_mine_user_name);
        assertEquals(main.getString(R.string.app_full_name), name.getText().toString());
        Intent intent = open(R.id.home_mine_user_name);
        assertEquals(PhoneAuthCodeLoginActivity.class.getName(), intent.getComponent().getClassName());

        PhoneAuthCodeLoginActivity login = Robolectric.buildActivity(PhoneAuthCodeLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.privacy_checkbox_id).performClick();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800001234");
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, where the polling can see it.
        System.setOut(new PrintStream(out, true));
        try {
            login.findViewById(R.id.btn_send).performClick();
            TestSupport.idleUntil(() -> codeFor(out, "13800001234") != null);
        } finally {
            System.setOut(stdout);
        }
        String code = codeFor(out, "13800001234");
        EditText codeEdit = login.findViewById(R.id.et_code);
        // Adding one and wrapping 9999 to 0000 always gives a wrong code; for example, 0421
        // becomes 0422.
        codeEdit.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        login.findViewById(R.id.btn_start).performClick();
        TestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        codeEdit.setText(code);
        login.findViewById(R.id.btn_start).performClick();
        // Login success finishes the screen, so polling isFinishing waits for the server's reply.
        TestSupport.idleUntil(login::isFinishing);
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // The name now shows its prefix followed by the phone's last four digits, 1234.
        assertEquals("用户1234", name.getText().toString());
        // Once logged in, tapping the name starts nothing.
        assertNull(open(R.id.home_mine_user_name));
    }

    /** The rows open favourites, feedback (new screen only with the flag on and channel huawei), protocol 10, privacy 11, about. */
    @Test
    public void rowsOpenTheirScreens() {
        assertEquals(KangxiFavoriteListActivity.class.getName(), open(R.id.btn_favorite).getComponent().getClassName());
        assertEquals(TCFeedbackActivity.class.getName(), open(R.id.btn_feedback).getComponent().getClassName());
        // The app's meta-data bundle is edited in place, so the mine tab sees each flag and
        // channel change on the next click.
        Bundle meta = shadowOf(main.getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        try {
            meta.putBoolean("NEW_FEEDBACK", true);
            // The flag alone still opens TCFeedbackActivity. Only the flag together with the
            // CHANNEL value set next opens FeedbackActivity, and turning the flag off again goes
            // back.
            assertEquals(TCFeedbackActivity.class.getName(), open(R.id.btn_feedback).getComponent().getClassName());
            meta.putString("CHANNEL", "huawei");
            assertEquals(FeedbackActivity.class.getName(), open(R.id.btn_feedback).getComponent().getClassName());
            meta.putBoolean("NEW_FEEDBACK", false);
            assertEquals(TCFeedbackActivity.class.getName(), open(R.id.btn_feedback).getComponent().getClassName());
        } finally {
            // Restored in finally, so later tests see the flag off and CHANNEL set to official
            // even if an assertion failed.
            meta.putBoolean("NEW_FEEDBACK", false);
            meta.putString("CHANNEL", "official");
        }

        Intent protocol = open(R.id.btn_user_protocol);
        assertEquals(UserProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(10, protocol.getIntExtra("param_url_type", 0));
        Intent privacy = open(R.id.btn_privacy);
        assertEquals(UserProtocolActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(11, privacy.getIntExtra("param_url_type", 0));
        assertEquals(AboutActivity.class.getName(), open(R.id.version_text).getComponent().getClassName());
    }
}
