/*
 * Returns only the head markup, checking for the font file on each call. When the file exists, a
 * style block declares it under the family name kangxi from its file URI and forces that family on
 * every element with !important, so styles in the text cannot override it. The URI loads because
 * DetailContentView allows file access.
 */
package com.ixlavan.kangxi.utils.text;

import android.content.Context;
import android.net.Uri;

import com.ixlavan.kangxi.utils.font.FontHelper;

import java.io.File;

/**
 * Builds the head that goes before a character's HTML text: the charset, and once the full
 * typeface is downloaded, that font as the page font. The head is the same for every text.
 */
public class HtmlHeaderBuilder {

    public static String build(Context context, String content) {
        StringBuilder head = new StringBuilder();
        head.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>");
        File fontFile = FontHelper.getTypefaceFile(context);
        if (fontFile != null) {
            head.append("<style>@font-face{font-family:'kangxi';src:url('")
                    .append(Uri.fromFile(fontFile).toString())
                    .append("');}*{font-family:'kangxi' !important;}</style>");
        }
        head.append("</head>");
        return head.toString();
    }
}
