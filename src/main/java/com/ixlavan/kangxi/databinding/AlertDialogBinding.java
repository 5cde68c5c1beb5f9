/*
 * Binds the alert_dialog layout's cancel and ok buttons, divider image and two text views to typed
 * fields under a LinearLayout root. Both inflate overloads inflate the layout detached and hand
 * the root to bind, optionally adding it to a parent first. bind checks the five ids in order and
 * either constructs the binding or throws a NullPointerException naming the first view it could
 * not find.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;

public final class AlertDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonCancel;

    @NonNull
    public final Button buttonOk;

    @NonNull
    public final ImageView imageSplitLine;

    @NonNull
    public final TextView textContent;

    @NonNull
    public final TextView textDesc;

    /**
     * Reached only from bind, after every lookup has returned a non-null view.
     */
    private AlertDialogBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
            @NonNull Button buttonOk, @NonNull ImageView imageSplitLine,
            @NonNull TextView textContent, @NonNull TextView textDesc) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.imageSplitLine = imageSplitLine;
        this.textContent = textContent;
        this.textDesc = textDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root; attaching, when
        // requested, is done by addView on the next lines.
        View root = inflater.inflate(R.layout.alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDialogBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId is reassigned before each lookup, so a break names the failing field. For
        // example, a missing text_content gives a message ending in "textContent".
        missing: {
            missingId = "buttonCancel";
            Button buttonCancel = rootView.findViewById(R.id.button_cancel);
            if (buttonCancel == null) {
                break missing;
            }

            missingId = "buttonOk";
            Button buttonOk = rootView.findViewById(R.id.button_ok);
            if (buttonOk == null) {
                break missing;
            }

            missingId = "imageSplitLine";
            ImageView imageSplitLine = rootView.findViewById(R.id.image_split_line);
            if (imageSplitLine == null) {
                break missing;
            }

            missingId = "textContent";
            TextView textContent = rootView.findViewById(R.id.text_content);
            if (textContent == null) {
                break missing;
            }

            missingId = "textDesc";
            TextView textDesc = rootView.findViewById(R.id.text_desc);
            if (textDesc == null) {
                break missing;
            }

            return new AlertDialogBinding((LinearLayout) rootView, buttonCancel, buttonOk,
                    imageSplitLine, textContent, textDesc);
        }
        // Runs only after a break, because the success path returns from inside the labelled
        // block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
