/*
 * Inflates alert_dialog through view binding in a title-less dialog of style R.style.dialog and
 * routes both buttons to one onClick. The setters write straight to the views, so texts can be set
 * before or after show. A listener given for a button replaces the default close, so it must call
 * dismiss itself if the dialog should go away.
 */
package com.ixlavan.kangxi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.databinding.AlertDialogBinding;

/**
 * A question with two buttons (layout alert_dialog). textContent is the title and shows only once
 * setTitle is called; textDesc is the message. A button without its listener just closes the
 * dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private final AlertDialogBinding binding;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
        // Must come before setContentView; the window rejects feature requests once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = AlertDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.textContent.setVisibility(View.GONE);
        binding.buttonOk.setOnClickListener(this);
        binding.buttonCancel.setOnClickListener(this);
    }

    @Override
    public void setTitle(int titleId) {
        binding.textContent.setText(titleId);
        binding.textContent.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        binding.textDesc.setText(messageId);
    }

    public void setPositiveText(int textId) {
        binding.buttonOk.setText(textId);
    }

    public void setNegativeText(int textId) {
        binding.buttonCancel.setText(textId);
    }

    public void setOnPositiveClickListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setOnNegativeClickListener(View.OnClickListener listener) {
        negativeListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Any view other than buttonOk counts as negative; only the two buttons are registered, so
        // that means buttonCancel.
        View.OnClickListener listener = view.equals(binding.buttonOk) ? positiveListener
                : negativeListener;
        if (listener != null) {
            listener.onClick(view);
        } else {
            dismiss();
        }
    }
}
