/*
 * Static helpers that keep no state; each method stands on its own.
 */
package com.ixlavan.kangxi.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small helpers shared by the screens: channel, input check, request signatures, text length,
 * streams, picked-image paths and screen sizes.
 */
public class AppUtils {

    /**
     * The meta-data CHANNEL of the application; "" when it is missing.
     */
    public static String getChannel(Context context) {
        // A missing entry or a failed lookup gives an empty string, never null.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String channel = info.metaData.getString("CHANNEL");
                if (channel != null) {
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    /**
     * 1 when the text is only Chinese characters or Latin letters, else 0 (also for an empty text).
     */
    public static int checkInput(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            // Only ASCII letters count as Latin, so an accented letter such as é makes the result
            // 0.
            boolean latin = (codePoint >= 'a' && codePoint <= 'z') || (codePoint >= 'A' && codePoint <= 'Z');
            // Any code point outside the Han script fails, such as a digit or a space: "汉a1"
            // returns 0 when it reaches the 1.
            if (!latin && Character.UnicodeScript.of(codePoint) != Character.UnicodeScript.HAN) {
                return 0;
            }
            // Steps over a surrogate pair in one go, so a Han character outside the BMP is checked
            // as a whole.
            i += Character.charCount(codePoint);
        }
        return 1;
    }

    /**
     * Lower-case hex MD5 of the bytes: the sign/vcode the server checks.
     */
    public static String digest(byte[] bytes) {
        try {
            // MD5 always gives 16 bytes, so the result is always 32 hex characters.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(md5.length * 2);
            for (byte b : md5) {
                // Masking with 0xf drops the sign extension of negative bytes; e.g. the byte 0xAB
                // (-85) gives "a" and then "b".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isSdcardMounted() {
        // True only when external storage is mounted read-write; a read-only mount reports a
        // different state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Characters as the user sees them: a rare character outside the BMP (a surrogate pair)
     * counts 1.
     */
    public static int charCount(String text) {
        // length() counts UTF-16 units, so a string made of one supplementary character and one
        // letter has length 3 but gives 2. A null text throws.
        return text.codePointCount(0, text.length());
    }

    public static boolean isAndroidQOrLater() {
        // Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Copies everything and closes both streams; a read or write error ends the copy.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Flushes only after a full copy; an error skips the flush.
            out.flush();
        } catch (IOException e) {
            // Errors are printed and swallowed, so the caller can't tell a partial copy from a
            // full one.
            e.printStackTrace();
        } finally {
            try {
                // Each close has its own try, so a failure closing in still lets out be closed.
                in.close();
            } catch (IOException e) {
            }
            try {
                out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The file path behind a picked image (before Android Q): the path of a file URI, or the
     * media store's DATA column of a content URI; null when there is none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file URI already carries the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Any other scheme is queried for the DATA column; a provider that lacks the column or
            // rejects the query gives null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the column is absent.
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    public static float dpToPx(Context context, float dp) {
        // density is pixels per dp, e.g. 16 dp at density 2.0 gives 32 px; the result is not
        // rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
