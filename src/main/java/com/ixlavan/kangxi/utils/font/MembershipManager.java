/*
 * An eagerly created singleton whose only answer comes from the presence of the font file, checked
 * again on every call, so it turns true as soon as the file is unpacked.
 */
package com.ixlavan.kangxi.utils.font;

import com.ixlavan.kangxi.utils.AppGlobals;

/**
 * Answers which typeface the user has: the full one once it is downloaded and unpacked.
 */
public class MembershipManager {
    private static final MembershipManager instance = new MembershipManager();

    private MembershipManager() {
    }

    public static MembershipManager getInstance() {
        return instance;
    }

    public boolean hasFullTypeface() {
        return FontHelper.getTypefaceFile(AppGlobals.appContext) != null;
    }
}
