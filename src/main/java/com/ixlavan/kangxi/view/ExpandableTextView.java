/*
 * Starts limited to COLLAPSED_LINES with an end ellipsis and registers itself as its own click
 * listener. Each click flips expanded and switches maxLines between that limit and
 * Integer.MAX_VALUE, which lifts the limit while the ellipsize setting stays. Setting another
 * click listener on the view replaces this one and ends the toggling.
 */
package com.ixlavan.kangxi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that shows its first lines, ended with an ellipsis. A tap shows the whole text, the
 * next tap folds it again.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
