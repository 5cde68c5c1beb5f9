/*
 * Collects a feedback text and an optional picked image, then posts them to the feedback endpoint
 * on a background thread. A picked image must exist and be at most 2 MB before its path goes into
 * the draft; a 48 dp thumbnail of it is then decoded off the main thread. Upload callbacks arrive
 * on the worker thread and are turned into message codes for FeedbackHandler, which shows toasts
 * on the main thread and finishes the activity when the server reports success. onCreate must
 * create draft and handler before any click can reach submitFeedback, because both are used there
 * without null checks.
 */
package com.ixlavan.kangxi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.net.netbean.CommonResp;
import com.ixlavan.kangxi.utils.AppConstants;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.BitmapUtils;
import com.ixlavan.kangxi.utils.DebugChecker;
import com.ixlavan.kangxi.utils.HttpPostUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes passed from the upload thread to FeedbackHandler; each one is matched in
     * handleMessage.
     */
    private static final int MSG_SUBMITTING = 301;
    private static final int MSG_RESULT = 302;
    private static final int MSG_ERROR = 303;
    private static final int MSG_NETWORK_DISABLED = 304;

    private EditText contentEdit;
    private View addImageButton;
    private ImageView feedbackImage;
    private ImageButton backButton;
    private View submitButton;

    /**
     * Shared by the picker and the submitter: imagePath stays null until a picked file passes the
     * checks in onActivityResult, and content is refreshed from the edit box on each submit.
     */
    private FeedbackDraft draft;

    private final String feedbackUrl = AppConstants.API_BASE_URL + "api/shuowen/feedback/add";
    private FeedbackHandler handler;

    private void submitFeedback() {
        // The text is copied into the draft on every submit. TextUtils.isEmpty only rejects null
        // or zero-length text, so text made only of spaces is still sent.
        draft.content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(draft.content)) {
            Toast.makeText(this, R.string.user_copyright_feedback_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The upload runs on its own thread, so the listener below is called off the main thread.
        // That is why it posts messages to handler instead of touching views.
        new Thread() {
            @Override
            public void run() {
                HttpPostUtil httpPostUtil = new HttpPostUtil();
                httpPostUtil.setListener(new HttpPostUtil.UploadListener() {
                    @Override
                    public void onEvent(int code, long uploaded, long total, int httpCode, String body) {
                        // Event 100 shows the submitting toast, 101 is ignored, 102 parses the
                        // response body, and 103 reports a failure. Any other code goes to
                        // DebugChecker.failIfDebuggable.
                        switch (code) {
                            case 100:
                                handler.sendEmptyMessage(MSG_SUBMITTING);
                                break;
                            case 101:
                                break;
                            case 102:
                                // Any exception while parsing the body or reading its fields is
                                // reported as MSG_ERROR with the HTTP code, so a malformed
                                // response still reaches the user as a failure toast.
                                try {
                                    Gson gson = new Gson();
                                    CommonResp commonResp = gson.fromJson(body, CommonResp.class);
                                    int status = commonResp.getStatus();
                                    String message = commonResp.getMessage();
                                    Message resultMsg = handler.obtainMessage();
                                    resultMsg.what = MSG_RESULT;
                                    resultMsg.arg1 = status;
                                    // The message is attached only when non-empty. With obj left
                                    // null, the handler falls back to a toast that shows the
                                    // status code.
                                    if (!TextUtils.isEmpty(message)) {
                                        resultMsg.obj = message;
                                    }
                                    resultMsg.sendToTarget();
                                } catch (Exception e) {
                                    Message msg = handler.obtainMessage(MSG_ERROR);
                                    msg.arg1 = httpCode;
                                    handler.sendMessage(msg);
                                }
                                break;
                            case 103: {
                                // A missing network is reported on its own so the user sees the
                                // network string instead of a numeric code.
                                if (httpCode == HttpPostUtil.HTTP_CODE_NO_NETWORK) {
                                    handler.sendEmptyMessage(MSG_NETWORK_DISABLED);
                                } else {
                                    Message msg = handler.obtainMessage(MSG_ERROR);
                                    msg.arg1 = httpCode;
                                    handler.sendMessage(msg);
                                }
                            }
                            break;
                            default:
                                DebugChecker.failIfDebuggable();
                                break;
                        }
                    }
                });

                // LinkedHashMap keeps the parameters in the order they are put.
                LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
                paramMap.put("content", draft.content);
                paramMap.put("app", "YOUR_APP_ID");

                // The two image entries are added only for an existing file with non-zero length.
                // imagePath is passed to uploadFile in every case, including null when no image
                // was picked.
                if (!TextUtils.isEmpty(draft.imagePath)) {
                    File imageFile = new File(draft.imagePath);
                    if (imageFile.exists()) {
                        long fileSize = imageFile.length();
                        if (fileSize > 0) {
                            paramMap.put("Content-Type", "image/jpeg");
                            paramMap.put("Key-Content-Name", "image");
                        }
                    }
                }
                httpPostUtil.uploadFile(feedbackUrl, paramMap, draft.imagePath);
            }
        }.start();
    }

    /**
     * One fixed file in the app cache directory is reused for every pick on Android Q and later.
     */
    private String getImageCachePath() {
        return new File(getCacheDir(), "feedbackimg").getAbsolutePath();
    }

    private void bindViews() {
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(this);

        contentEdit = findViewById(R.id.edit_content);
        addImageButton = findViewById(R.id.btn_add_img);
        addImageButton.setOnClickListener(this);
        feedbackImage = findViewById(R.id.feedback_img);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * Matched in onActivityResult to recognise the image-pick result.
     */
    private final int pickRequestCode = 0x1;

    private void pickImage() {
        try {
            // If no app can handle ACTION_PICK, startActivityForResult throws and the catch below
            // absorbs it, so the tap does nothing.
            Intent intent = new Intent();
            // 指定action
            intent.setAction(Intent.ACTION_PICK);
            // 指定类型
            intent.setType("image/*");
            startActivityForResult(intent, pickRequestCode);
        } catch (Exception e) {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            String where = stackTrace[0].getFileName() + ":" + stackTrace[0].getLineNumber();
            String message = e.toString();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the pick request are handled. A result without data or without a
        // content Uri leaves the draft and views unchanged.
        if (data != null && requestCode == pickRequestCode) {
            if (data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            String tmpFilePath = null;
            // On Android Q and later the picked content is copied into one fixed cache file, and
            // each pick overwrites it. If the copy fails, the path is still set, the file of an
            // earlier pick is removed, and the exists check below catches it.
            if (AppUtils.isAndroidQOrLater()) {
                try {
                    tmpFilePath = getImageCachePath();
                    AppUtils.copyStream(getContentResolver().openInputStream(uri), new FileOutputStream(tmpFilePath));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    new File(tmpFilePath).delete();
                }
            } else {
                // Before Android Q the Uri is resolved to a file path. An empty result stops at
                // the check just below.
                tmpFilePath = AppUtils.getPathFromUri(this, uri);
            }
            if (TextUtils.isEmpty(tmpFilePath)) {
                return;
            }
            File imageFile = new File(tmpFilePath);
            if (!imageFile.exists()) {
                Toast.makeText(this, R.string.umeng_pic_error, Toast.LENGTH_SHORT).show();
                return;
            } else if (imageFile.length() > (1024 * 1024 * 2)) {
                Toast.makeText(this, R.string.umeng_pic_over_size, Toast.LENGTH_SHORT).show();
                return;
            }
            // The path is stored only after both checks pass; the add button is then swapped for
            // the thumbnail view.
            draft.imagePath = tmpFilePath;
            addImageButton.setVisibility(View.GONE);
            feedbackImage.setVisibility(View.VISIBLE);
            loadThumbnail(tmpFilePath, feedbackImage);
        }
    }

    private void loadThumbnail(String imagePath, ImageView imageView) {
        new ImageLoadTask(imageView).execute(imagePath);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        } else if (view.equals(addImageButton)) {
            pickImage();
        } else if (view.equals(submitButton)) {
            submitFeedback();
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_feedback);
        bindViews();
        draft = new FeedbackDraft();
        handler = new FeedbackHandler(this);
    }

    /**
     * The handler is static and holds the activity through a WeakReference, so pending messages do
     * not keep a finished activity alive. It is created in onCreate on the main thread and so runs
     * handleMessage there.
     */
    private static class FeedbackHandler extends Handler {

        private WeakReference<FeedbackActivity> activityRef;

        public FeedbackHandler(FeedbackActivity activity) {
            this.activityRef = new WeakReference<FeedbackActivity>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FeedbackActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_SUBMITTING:
                        Toast.makeText(activity, "提交中，请稍候...", Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_RESULT:
                        int retCode = msg.arg1;
                        String retMsg = "";
                        Object obj = msg.obj;
                        if (obj instanceof String) {
                            retMsg = obj.toString();
                        }
                        // Status 200 counts as success and closes the screen. Any other status
                        // shows the server message if one came, otherwise the code, for example
                        // "code(500)".
                        if (retCode == 200) {
                            Toast.makeText(activity, "反馈成功", Toast.LENGTH_LONG).show();
                            activity.finish();
                        } else {
                            if (!TextUtils.isEmpty(retMsg)) {
                                Toast.makeText(activity, retMsg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "提交反馈失败 code(" + retCode + ")", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case MSG_ERROR:
                        // arg1 holds the HTTP code from a failed request or an unparseable body.
                        Toast.makeText(activity, "提交反馈失败 code(" + msg.arg1 + ")", Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_NETWORK_DISABLED:
                        Toast.makeText(activity, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    /**
     * Mutable holder for one submission: content is set in submitFeedback, imagePath in
     * onActivityResult.
     */
    private class FeedbackDraft {
        public String content;
        public String imagePath;
    }

    /**
     * Decodes a thumbnail in doInBackground and sets it on the ImageView in onPostExecute, which
     * AsyncTask runs on the main thread.
     */
    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView imageView;
        int thumbWidth;
        int thumbHeight;

        public ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
            // The thumbnail is square, 48 dp converted to pixels for this device.
            thumbWidth = thumbHeight = (int) AppUtils.dpToPx(FeedbackActivity.this, 48f);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            String imagePath = strings[0];
            Bitmap bitmap = null;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            opts.inSampleSize = 4;
            try {
                File imageFile = new File(imagePath);
                // Decoding errors are swallowed, so the task returns null and onPostExecute leaves
                // the view unchanged.
                bitmap = BitmapUtils.decodeFileResized(imageFile, thumbWidth, thumbHeight, BitmapUtils.ResizeMode.Fill);
            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null, already recycled or missing target means nothing is drawn.
            if (bitmap != null && !bitmap.isRecycled() && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
