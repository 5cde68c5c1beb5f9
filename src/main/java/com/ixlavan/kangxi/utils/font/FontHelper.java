/*
 * getTypefaceFile looks for the unpacked font in PreferenceHelper's resource folder; getTypeface
 * turns it into a Typeface once and caches it in a static field under the class lock; applyFont
 * sets that on the given views. Until the file exists nothing is cached, so each call checks the
 * disk again and picks up the font as soon as it appears. A file that fails to load is reported to
 * Analytics and also left uncached, so the next call tries again.
 */
package com.ixlavan.kangxi.utils.font;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.ixlavan.kangxi.analytics.Analytics;
import com.ixlavan.kangxi.download.PreferenceHelper;

import java.io.File;

/**
 * The downloaded full typeface (dict_typeface_full.ttf, unpacked by PreferenceHelper). The
 * Typeface is made once, the first time the file is there, and kept.
 */
public class FontHelper {
    private static final String TYPEFACE_FILE_NAME = "dict_typeface_full.ttf";
    private static Typeface typeface;

    /**
     * Sets the downloaded typeface on the views; before the download they stay as they are.
     */
    public static void applyFont(Context context, TextView... views) {
        Typeface font = getTypeface(context);
        if (font == null) {
            return;
        }
        for (TextView view : views) {
            view.setTypeface(font);
        }
    }

    /**
     * The unpacked font file, or null while it is not there.
     */
    public static File getTypefaceFile(Context context) {
        File file = new File(PreferenceHelper.getResourceDir(context), TYPEFACE_FILE_NAME);
        // Only a regular file counts; a missing path or a folder of that name gives null.
        return file.isFile() ? file : null;
    }

    private static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            File file = getTypefaceFile(context);
            if (file != null) {
                try {
                    typeface = Typeface.createFromFile(file);
                } catch (RuntimeException e) {
                    // Element 0 is this method's own frame, so the report is tagged with the
                    // source position of this catch.
                    StackTraceElement ste = new Throwable().getStackTrace()[0];
                    Analytics.reportError(ste.getFileName() + ":" + ste.getLineNumber(),
                            e.toString());
                }
            }
        }
        return typeface;
    }
}
