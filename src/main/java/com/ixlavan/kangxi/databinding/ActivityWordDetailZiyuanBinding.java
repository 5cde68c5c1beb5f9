/*
 * Binds the activity_word_detail_ziyuan layout to typed fields: a back image, seven TextView
 * buttons, a FrameLayout content area, two text views and a title bar, under a LinearLayout root.
 * Both inflate overloads inflate the layout detached, optionally add it to a parent, and then call
 * bind. bind looks up the twelve required ids in order, recording the current name in missingId,
 * and throws on the first absent view. Only after every lookup succeeds does it cast the root and
 * call the private constructor, which assigns each final field once.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;

public final class ActivityWordDetailZiyuanBinding implements ViewBinding {
    /**
     * bind casts its argument to LinearLayout, so this layout's top element must be a LinearLayout
     * or the cast throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * R.id.btn_back and R.id.title_bar are also looked up by the word detail binding. Lookups are
     * scoped to the root passed to bind, so the same id in the two layouts resolves to separate
     * views.
     */
    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnChuanchao;

    @NonNull
    public final TextView btnChuwenzi;

    @NonNull
    public final TextView btnJiaguwen;

    @NonNull
    public final TextView btnJinwen;

    @NonNull
    public final TextView btnKaishu;

    @NonNull
    public final TextView btnQinwenzi;

    @NonNull
    public final TextView btnShuowen;

    /**
     * A required FrameLayout. A view of another class under content_layout makes the assignment in
     * bind throw ClassCastException.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final TextView textYuanliu;

    @NonNull
    public final TextView textZiyuan;

    @NonNull
    public final RelativeLayout titleBar;

    private ActivityWordDetailZiyuanBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView btnBack, @NonNull TextView btnChuanchao, @NonNull TextView btnChuwenzi,
            @NonNull TextView btnJiaguwen, @NonNull TextView btnJinwen, @NonNull TextView btnKaishu,
            @NonNull TextView btnQinwenzi, @NonNull TextView btnShuowen,
            @NonNull FrameLayout contentLayout, @NonNull TextView textYuanliu,
            @NonNull TextView textZiyuan, @NonNull RelativeLayout titleBar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnChuanchao = btnChuanchao;
        this.btnChuwenzi = btnChuwenzi;
        this.btnJiaguwen = btnJiaguwen;
        this.btnJinwen = btnJinwen;
        this.btnKaishu = btnKaishu;
        this.btnQinwenzi = btnQinwenzi;
        this.btnShuowen = btnShuowen;
        this.contentLayout = contentLayout;
        this.textYuanliu = textYuanliu;
        this.textZiyuan = textZiyuan;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWordDetailZiyuanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWordDetailZiyuanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the layout's own root is returned, while a non-null
        // parent still supplies the LayoutParams.
        View root = inflater.inflate(R.layout.activity_word_detail_ziyuan, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWordDetailZiyuanBinding bind(@NonNull View rootView) {
        String missingId;
        // The block is left either by returning a new binding or by a break on the first null
        // lookup. In the break case, missingId names the field whose view was not found.
        missing: {
            missingId = "btnBack";
            ImageView btnBack = rootView.findViewById(R.id.btn_back);
            if (btnBack == null) {
                break missing;
            }

            missingId = "btnChuanchao";
            TextView btnChuanchao = rootView.findViewById(R.id.btn_chuanchao);
            if (btnChuanchao == null) {
                break missing;
            }

            missingId = "btnChuwenzi";
            TextView btnChuwenzi = rootView.findViewById(R.id.btn_chuwenzi);
            if (btnChuwenzi == null) {
                break missing;
            }

            missingId = "btnJiaguwen";
            TextView btnJiaguwen = rootView.findViewById(R.id.btn_jiaguwen);
            if (btnJiaguwen == null) {
                break missing;
            }

            missingId = "btnJinwen";
            TextView btnJinwen = rootView.findViewById(R.id.btn_jinwen);
            if (btnJinwen == null) {
                break missing;
            }

            missingId = "btnKaishu";
            TextView btnKaishu = rootView.findViewById(R.id.btn_kaishu);
            if (btnKaishu == null) {
                break missing;
            }

            missingId = "btnQinwenzi";
            TextView btnQinwenzi = rootView.findViewById(R.id.btn_qinwenzi);
            if (btnQinwenzi == null) {
                break missing;
            }

            missingId = "btnShuowen";
            TextView btnShuowen = rootView.findViewById(R.id.btn_shuowen);
            if (btnShuowen == null) {
                break missing;
            }

            missingId = "contentLayout";
            FrameLayout contentLayout = rootView.findViewById(R.id.content_layout);
            if (contentLayout == null) {
                break missing;
            }

            missingId = "textYuanliu";
            TextView textYuanliu = rootView.findViewById(R.id.text_yuanliu);
            if (textYuanliu == null) {
                break missing;
            }

            missingId = "textZiyuan";
            TextView textZiyuan = rootView.findViewById(R.id.text_ziyuan);
            if (textZiyuan == null) {
                break missing;
            }

            missingId = "titleBar";
            RelativeLayout titleBar = rootView.findViewById(R.id.title_bar);
            if (titleBar == null) {
                break missing;
            }

            // The LinearLayout cast comes after all lookups, so a root of the wrong class fails
            // here even though every id was found.
            return new ActivityWordDetailZiyuanBinding((LinearLayout) rootView, btnBack,
                    btnChuanchao, btnChuwenzi, btnJiaguwen, btnJinwen, btnKaishu, btnQinwenzi,
                    btnShuowen, contentLayout, textYuanliu, textZiyuan, titleBar);
        }
        // For example, if btn_kaishu is absent, the five earlier lookups succeed and the message
        // ends with "btnKaishu".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
