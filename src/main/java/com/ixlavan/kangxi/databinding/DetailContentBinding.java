/*
 * Binds the detail_content layout's WebView and its LinearLayout container, under a LinearLayout
 * root. Callers either inflate the layout through the inflate overloads, optionally adding it to a
 * parent, or pass an existing root to bind. bind looks up both ids in order and throws on the
 * first missing one. Otherwise it casts the root and builds the binding, whose fields never change
 * afterwards.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;

public final class DetailContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from web_content. Any view of another class under that id makes the assignment in bind
     * throw ClassCastException.
     */
    @NonNull
    public final WebView webContent;

    @NonNull
    public final LinearLayout webContentContainer;

    private DetailContentBinding(@NonNull LinearLayout rootView, @NonNull WebView webContent,
            @NonNull LinearLayout webContentContainer) {
        this.rootView = rootView;
        this.webContent = webContent;
        this.webContentContainer = webContentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the layout's own root comes back. When
        // attachToParent is true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.detail_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailContentBinding bind(@NonNull View rootView) {
        String missingId;
        missing: {
            missingId = "webContent";
            WebView webContent = rootView.findViewById(R.id.web_content);
            if (webContent == null) {
                break missing;
            }

            missingId = "webContentContainer";
            LinearLayout webContentContainer = rootView.findViewById(R.id.web_content_container);
            if (webContentContainer == null) {
                break missing;
            }

            // Reached only when both lookups returned non-null views; the root must be a
            // LinearLayout or this cast throws ClassCastException.
            return new DetailContentBinding((LinearLayout) rootView, webContent,
                    webContentContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
