/*
 * Adds nothing to FrameLayout: both constructors pass straight to the superclass, the one with
 * AttributeSet being the one used when inflating from XML.
 */
package com.ixlavan.kangxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The content card of the study tab (fragment_main_study). It behaves as a plain FrameLayout.
 */
public class AutoAspectFrameLayout extends FrameLayout {

    public AutoAspectFrameLayout(Context context) {
        super(context);
    }

    public AutoAspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
