/*
 * Binds the chapter_group_layout views, a group name text and an expand image, under a
 * RelativeLayout root. Both inflate overloads end in bind, which requires both ids to be present
 * and casts the root to RelativeLayout.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;

public final class ChapterGroupLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView chapterGroupName;

    @NonNull
    public final ImageView groupExpandImg;

    /**
     * Private; the only caller is bind, which passes both children already checked for null.
     */
    private ChapterGroupLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView chapterGroupName, @NonNull ImageView groupExpandImg) {
        this.rootView = rootView;
        this.chapterGroupName = chapterGroupName;
        this.groupExpandImg = groupExpandImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChapterGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChapterGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout's own root is returned. A non-null parent only supplies
        // the LayoutParams unless attachToParent asks for addView.
        View root = inflater.inflate(R.layout.chapter_group_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChapterGroupLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        // Lookups run name first, then image. If both views are absent, only "chapterGroupName" is
        // reported, because the first null stops the search.
        missing: {
            missingId = "chapterGroupName";
            TextView chapterGroupName = rootView.findViewById(R.id.chapter_group_name);
            if (chapterGroupName == null) {
                break missing;
            }

            missingId = "groupExpandImg";
            ImageView groupExpandImg = rootView.findViewById(R.id.group_expand_img);
            if (groupExpandImg == null) {
                break missing;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after both ids
            // have been found.
            return new ChapterGroupLayoutBinding((RelativeLayout) rootView, chapterGroupName,
                    groupExpandImg);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
