/*
 * Binds the activity_word_detail layout's child views to typed final fields, so callers can reach
 * each widget without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads or passes an already inflated root to bind. Both paths end in bind, which
 * looks up every required id under the root and then either builds the binding or throws. The root
 * is kept privately and returned by getRoot. Every field is assigned once in the private
 * constructor, so an instance keeps the same view references for its whole life.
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
import com.ixlavan.kangxi.view.DetailContentView;

public final class ActivityWordDetailBinding implements ViewBinding {
    /**
     * Held as a FrameLayout because bind casts the passed root to that type. A layout whose top
     * element is any other class makes that cast throw ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnFavorite;

    @NonNull
    public final ImageView btnMore;

    /**
     * The eight buttonPinyin fields map to ids button_pinyin_0 through button_pinyin_7. All eight
     * are required, so the layout must declare every one of them for bind to succeed.
     */
    @NonNull
    public final TextView buttonPinyin0;

    @NonNull
    public final TextView buttonPinyin1;

    @NonNull
    public final TextView buttonPinyin2;

    @NonNull
    public final TextView buttonPinyin3;

    @NonNull
    public final TextView buttonPinyin4;

    @NonNull
    public final TextView buttonPinyin5;

    @NonNull
    public final TextView buttonPinyin6;

    @NonNull
    public final TextView buttonPinyin7;

    /**
     * Typed as the app's DetailContentView. The layout must declare detail_kangxi_id with that
     * class or a subclass, otherwise the assignment in bind throws ClassCastException instead of
     * reporting a missing id.
     */
    @NonNull
    public final DetailContentView detailKangxiId;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final TextView jianfantiDesc;

    @NonNull
    public final TextView loadingStep;

    @NonNull
    public final LinearLayout loadingView;

    @NonNull
    public final TextView tagNameText;

    @NonNull
    public final TextView textBigWord;

    @NonNull
    public final TextView textBihua;

    @NonNull
    public final TextView textBushou;

    @NonNull
    public final TextView textBuwai;

    @NonNull
    public final TextView textJianfanti;

    @NonNull
    public final TextView textJianfanti2;

    @NonNull
    public final TextView textJiegou;

    @NonNull
    public final TextView textSijiao;

    @NonNull
    public final TextView textWubi;

    @NonNull
    public final TextView textYuantuView;

    @NonNull
    public final TextView textZiyuanView;

    @NonNull
    public final RelativeLayout titleBar;

    /**
     * Private so that instances come only from bind, which passes a non-null reference for every
     * argument.
     */
    private ActivityWordDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
            @NonNull ImageView btnFavorite, @NonNull ImageView btnMore,
            @NonNull TextView buttonPinyin0, @NonNull TextView buttonPinyin1,
            @NonNull TextView buttonPinyin2, @NonNull TextView buttonPinyin3,
            @NonNull TextView buttonPinyin4, @NonNull TextView buttonPinyin5,
            @NonNull TextView buttonPinyin6, @NonNull TextView buttonPinyin7,
            @NonNull DetailContentView detailKangxiId, @NonNull TextView emptyView,
            @NonNull TextView jianfantiDesc, @NonNull TextView loadingStep,
            @NonNull LinearLayout loadingView, @NonNull TextView tagNameText,
            @NonNull TextView textBigWord, @NonNull TextView textBihua, @NonNull TextView textBushou,
            @NonNull TextView textBuwai, @NonNull TextView textJianfanti,
            @NonNull TextView textJianfanti2, @NonNull TextView textJiegou,
            @NonNull TextView textSijiao, @NonNull TextView textWubi,
            @NonNull TextView textYuantuView, @NonNull TextView textZiyuanView,
            @NonNull RelativeLayout titleBar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnFavorite = btnFavorite;
        this.btnMore = btnMore;
        this.buttonPinyin0 = buttonPinyin0;
        this.buttonPinyin1 = buttonPinyin1;
        this.buttonPinyin2 = buttonPinyin2;
        this.buttonPinyin3 = buttonPinyin3;
        this.buttonPinyin4 = buttonPinyin4;
        this.buttonPinyin5 = buttonPinyin5;
        this.buttonPinyin6 = buttonPinyin6;
        this.buttonPinyin7 = buttonPinyin7;
        this.detailKangxiId = detailKangxiId;
        this.emptyView = emptyView;
        this.jianfantiDesc = jianfantiDesc;
        this.loadingStep = loadingStep;
        this.loadingView = loadingView;
        this.tagNameText = tagNameText;
        this.textBigWord = textBigWord;
        this.textBihua = textBihua;
        this.textBushou = textBushou;
        this.textBuwai = textBuwai;
        this.textJianfanti = textJianfanti;
        this.textJianfanti2 = textJianfanti2;
        this.textJiegou = textJiegou;
        this.textSijiao = textSijiao;
        this.textWubi = textWubi;
        this.textYuantuView = textYuantuView;
        this.textZiyuanView = textZiyuanView;
        this.titleBar = titleBar;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root type
     * without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false. With no parent, the inflater builds no LayoutParams from the
     * root's layout attributes, and the root stays detached until a caller adds it somewhere.
     */
    @NonNull
    public static ActivityWordDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWordDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent. A non-null parent is still used to build the root's LayoutParams, and the
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_word_detail, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it; a
        // null parent with true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so a lookup failure throws while the inflated root has
        // already been added to the parent.
        return bind(root);
    }

    /**
     * Searches the whole tree under rootView for each required id in a fixed order, stopping at
     * the first one that is not found. It can also be called on a root that was inflated
     * elsewhere.
     */
    @NonNull
    public static ActivityWordDetailBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so that when a null result breaks out of the block it names
        // the view that was not found. For example, if btn_more is absent, btnBack and btnFavorite
        // are found first, missingId holds "btnMore", and the exception message ends with btnMore.
        String missingId;
        // The success path returns from inside this labelled block. Control reaches the code after
        // the block only through a break on a null lookup.
        missing: {
            missingId = "btnBack";
            ImageView btnBack = rootView.findViewById(R.id.btn_back);
            if (btnBack == null) {
                break missing;
            }

            missingId = "btnFavorite";
            ImageView btnFavorite = rootView.findViewById(R.id.btn_favorite);
            if (btnFavorite == null) {
                break missing;
            }

            missingId = "btnMore";
            ImageView btnMore = rootView.findViewById(R.id.btn_more);
            if (btnMore == null) {
                break missing;
            }

            missingId = "buttonPinyin0";
            TextView buttonPinyin0 = rootView.findViewById(R.id.button_pinyin_0);
            if (buttonPinyin0 == null) {
                break missing;
            }

            missingId = "buttonPinyin1";
            TextView buttonPinyin1 = rootView.findViewById(R.id.button_pinyin_1);
            if (buttonPinyin1 == null) {
                break missing;
            }

            missingId = "buttonPinyin2";
            TextView buttonPinyin2 = rootView.findViewById(R.id.button_pinyin_2);
            if (buttonPinyin2 == null) {
                break missing;
            }

            missingId = "buttonPinyin3";
            TextView buttonPinyin3 = rootView.findViewById(R.id.button_pinyin_3);
            if (buttonPinyin3 == null) {
                break missing;
            }

            missingId = "buttonPinyin4";
            TextView buttonPinyin4 = rootView.findViewById(R.id.button_pinyin_4);
            if (buttonPinyin4 == null) {
                break missing;
            }

            missingId = "buttonPinyin5";
            TextView buttonPinyin5 = rootView.findViewById(R.id.button_pinyin_5);
            if (buttonPinyin5 == null) {
                break missing;
            }

            missingId = "buttonPinyin6";
            TextView buttonPinyin6 = rootView.findViewById(R.id.button_pinyin_6);
            if (buttonPinyin6 == null) {
                break missing;
            }

            missingId = "buttonPinyin7";
            TextView buttonPinyin7 = rootView.findViewById(R.id.button_pinyin_7);
            if (buttonPinyin7 == null) {
                break missing;
            }

            missingId = "detailKangxiId";
            DetailContentView detailKangxiId = rootView.findViewById(R.id.detail_kangxi_id);
            if (detailKangxiId == null) {
                break missing;
            }

            missingId = "emptyView";
            TextView emptyView = rootView.findViewById(R.id.empty_view);
            if (emptyView == null) {
                break missing;
            }

            missingId = "jianfantiDesc";
            TextView jianfantiDesc = rootView.findViewById(R.id.jianfanti_desc);
            if (jianfantiDesc == null) {
                break missing;
            }

            missingId = "loadingStep";
            TextView loadingStep = rootView.findViewById(R.id.loading_step);
            if (loadingStep == null) {
                break missing;
            }

            missingId = "loadingView";
            LinearLayout loadingView = rootView.findViewById(R.id.loading_view);
            if (loadingView == null) {
                break missing;
            }

            missingId = "tagNameText";
            TextView tagNameText = rootView.findViewById(R.id.tag_name_text);
            if (tagNameText == null) {
                break missing;
            }

            missingId = "textBigWord";
            TextView textBigWord = rootView.findViewById(R.id.text_big_word);
            if (textBigWord == null) {
                break missing;
            }

            missingId = "textBihua";
            TextView textBihua = rootView.findViewById(R.id.text_bihua);
            if (textBihua == null) {
                break missing;
            }

            missingId = "textBushou";
            TextView textBushou = rootView.findViewById(R.id.text_bushou);
            if (textBushou == null) {
                break missing;
            }

            missingId = "textBuwai";
            TextView textBuwai = rootView.findViewById(R.id.text_buwai);
            if (textBuwai == null) {
                break missing;
            }

            missingId = "textJianfanti";
            TextView textJianfanti = rootView.findViewById(R.id.text_jianfanti);
            if (textJianfanti == null) {
                break missing;
            }

            missingId = "textJianfanti2";
            TextView textJianfanti2 = rootView.findViewById(R.id.text_jianfanti2);
            if (textJianfanti2 == null) {
                break missing;
            }

            missingId = "textJiegou";
            TextView textJiegou = rootView.findViewById(R.id.text_jiegou);
            if (textJiegou == null) {
                break missing;
            }

            missingId = "textSijiao";
            TextView textSijiao = rootView.findViewById(R.id.text_sijiao);
            if (textSijiao == null) {
                break missing;
            }

            missingId = "textWubi";
            TextView textWubi = rootView.findViewById(R.id.text_wubi);
            if (textWubi == null) {
                break missing;
            }

            missingId = "textYuantuView";
            TextView textYuantuView = rootView.findViewById(R.id.text_yuantu_view);
            if (textYuantuView == null) {
                break missing;
            }

            missingId = "textZiyuanView";
            TextView textZiyuanView = rootView.findViewById(R.id.text_ziyuan_view);
            if (textZiyuanView == null) {
                break missing;
            }

            missingId = "titleBar";
            RelativeLayout titleBar = rootView.findViewById(R.id.title_bar);
            if (titleBar == null) {
                break missing;
            }

            // The cast of rootView runs only after all 30 lookups succeed. A root of the wrong
            // class therefore passes every id check and then fails here with ClassCastException,
            // not with the missing-view message.
            return new ActivityWordDetailBinding((FrameLayout) rootView, btnBack, btnFavorite,
                    btnMore, buttonPinyin0, buttonPinyin1, buttonPinyin2, buttonPinyin3,
                    buttonPinyin4, buttonPinyin5, buttonPinyin6, buttonPinyin7, detailKangxiId,
                    emptyView, jianfantiDesc, loadingStep, loadingView, tagNameText, textBigWord,
                    textBihua, textBushou, textBuwai, textJianfanti, textJianfanti2, textJiegou,
                    textSijiao, textWubi, textYuantuView, textZiyuanView, titleBar);
        }
        // The message carries the field name rather than the resource name, for example
        // "textBigWord" rather than text_big_word.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
