/*
 * Binds the chapter_item_layout's single name text under a RelativeLayout root. With only one
 * required child, bind checks it directly without the labelled-block pattern, then casts the root
 * and constructs the binding.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;

public final class ChapterItemLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView chapterItemName;

    private ChapterItemLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView chapterItemName) {
        this.rootView = rootView;
        this.chapterItemName = chapterItemName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChapterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChapterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chapter_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChapterItemLayoutBinding bind(@NonNull View rootView) {
        // The result is checked before the root cast below, so a missing child is reported ahead
        // of a wrong root class.
        TextView chapterItemName = rootView.findViewById(R.id.chapter_item_name);
        if (chapterItemName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("chapterItemName"));
        }
        // Throws ClassCastException if the layout's top element is not a RelativeLayout.
        return new ChapterItemLayoutBinding((RelativeLayout) rootView, chapterItemName);
    }
}
