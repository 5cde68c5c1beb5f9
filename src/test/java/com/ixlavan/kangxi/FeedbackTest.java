/*
 * Drives the feedback screen under Robolectric. Text is typed into the form, and an image is
 * picked by answering the screen's ACTION_PICK request with a content URI whose bytes were
 * registered beforehand. Submit posts to the server from TestSupport.ensureServer, and that
 * server's recorded feedbacks are then inspected. setUp ensures the server before building the
 * activity, so submits always have somewhere to go.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.ixlavan.kangxi.activity.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private FeedbackActivity activity;

    @Before
    public void setUp() {
        TestSupport.ensureServer();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * Registers the bytes under the URI before clicking, because the screen reads the stream when
     * the result arrives. It then checks that the add-image button launched a pick intent and
     * answers that intent with RESULT_OK and the URI.
     */
    private void pick(String uri, byte[] image) {
        shadowOf(activity.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(image));
        activity.findViewById(R.id.btn_add_img).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    /** Text and a picked image reach the server; its success toasts and closes the screen. */
    @Test
    public void feedbackWithImageIsSentAndCloses() {
        ((EditText) activity.findViewById(R.id.edit_content)).setText("释义有误");
        // The image is five bytes long, so the server must record image.size as "5".
        pick("content://media/picked/1", new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // A picked image replaces the add button with its preview.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feedback_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add_img).getVisibility());
        activity.findViewById(R.id.btn_submit).performClick();
        // isFinishing turns true only after the server's reply, so polling for it waits out the
        // upload.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // Both fields must match, so an unrelated recorded feedback cannot satisfy the check.
        assertTrue(TestSupport.ensureServer().feedbacks().stream()
                .anyMatch(post -> "释义有误".equals(post.get("content")) && "5".equals(post.get("image.size"))));
    }

    /** Empty text only warns; a refusal shows the server's message and keeps the screen; an image over 2 MB is refused. */
    @Test
    public void emptyTextWarnsAndRefusalKeepsScreen() {
        // With nothing typed, the local check answers without a request. One idle of the main
        // looper is therefore enough, and exactly one toast exists.
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.user_copyright_feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        ((EditText) activity.findViewById(R.id.edit_content)).setText("   ");
        // Three spaces pass the local check and reach the server. The server's refusal text
        // becomes the toast, and the screen stays open.
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // 2 MB plus one byte is the smallest size that must be refused. The refusal toast shows
        // and the preview stays hidden.
        pick("content://media/picked/2", new byte[2 * 1024 * 1024 + 1]);
        assertEquals(activity.getString(R.string.umeng_pic_over_size), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.feedback_img).getVisibility());
    }
}
