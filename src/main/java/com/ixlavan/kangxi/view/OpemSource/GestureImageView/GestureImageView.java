/*
 * Adds nothing to ImageView: both constructors pass straight to the superclass, the one with
 * AttributeSet being the one used when inflating from XML.
 */
package com.ixlavan.kangxi.view.OpemSource.GestureImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The page image of fragment_yuantu_image. It behaves as a plain ImageView.
 */
public class GestureImageView extends ImageView {

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
