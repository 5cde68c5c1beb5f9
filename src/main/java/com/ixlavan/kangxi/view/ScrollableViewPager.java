/*
 * Adds nothing to ViewPager: both constructors pass straight to the superclass, the one with
 * AttributeSet being the one used when inflating from XML.
 */
package com.ixlavan.kangxi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the original-page dialog (fragment_word_detail_yuantu). It behaves as a plain
 * ViewPager.
 */
public class ScrollableViewPager extends ViewPager {

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
