/*
 * Builds its content in code: a white horizontal LinearLayout holding a ProgressBar and a
 * TextView. The constructor makes the whole view, so setMessage works before or after show.
 * Touches outside never close it; whether back does is left to setCancelable.
 */
package com.ixlavan.kangxi.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlavan.kangxi.R;

/**
 * A spinner with one line of text, built in code (no layout). It closes only when the caller
 * dismisses it, or on back when the caller made it cancelable.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageText;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels by screen density, e.g. 32 at density 2.0; the int cast drops any
        // fraction. The same value pads the layout and spaces the text from the spinner.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        layout.addView(new ProgressBar(getContext()), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageText = new TextView(getContext());
        messageText.setTextColor(Color.DKGRAY);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        layout.addView(messageText, textParams);

        setContentView(layout);
        // Only outside touches are blocked here; back still follows the dialog's cancelable
        // setting.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(int messageId) {
        messageText.setText(messageId);
    }
}
