/*
 * Wraps the inflated fragment_main_study layout and keeps typed, non-null references to its nine
 * named child views plus the LinearLayout root, so callers use fields instead of repeated lookups.
 * Both inflate overloads build the view tree and hand its root to bind, which looks up each child
 * by id in a fixed order and throws on the first one it cannot find. The constructor is private,
 * so bind is the only way an instance is made, and every final field belongs to that one view
 * tree.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.view.AutoAspectFrameLayout;
import com.ixlavan.kangxi.view.DetailContentView;

public final class FragmentMainStudyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBushou;

  @NonNull
  public final TextView btnChangeWord;

  @NonNull
  public final FrameLayout btnSearch;

  @NonNull
  public final DetailContentView detailKangxiId;

  @NonNull
  public final TextView textBigWord;

  @NonNull
  public final TextView textFail;

  @NonNull
  public final TextView textLoading;

  @NonNull
  public final AutoAspectFrameLayout viewWordContentLine;

  @NonNull
  public final RelativeLayout viewWordLine;

  private FragmentMainStudyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBushou,
      @NonNull TextView btnChangeWord, @NonNull FrameLayout btnSearch,
      @NonNull DetailContentView detailKangxiId, @NonNull TextView textBigWord,
      @NonNull TextView textFail, @NonNull TextView textLoading,
      @NonNull AutoAspectFrameLayout viewWordContentLine,
      @NonNull RelativeLayout viewWordLine) {
    this.rootView = rootView;
    this.btnBushou = btnBushou;
    this.btnChangeWord = btnChangeWord;
    this.btnSearch = btnSearch;
    this.detailKangxiId = detailKangxiId;
    this.textBigWord = textBigWord;
    this.textFail = textFail;
    this.textLoading = textLoading;
    this.viewWordContentLine = viewWordContentLine;
    this.viewWordLine = viewWordLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout's own
    // root, which bind needs. The parent only supplies the root's layout params, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_main_study, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainStudyBinding bind(@NonNull View rootView) {
    // Remembers the name of the view being looked up, reported if it is missing.
    String missingId;
    // Each null lookup breaks out of this block, skipping the return, so the throw is reached only
    // on a miss. Lookups stop at the first miss: if text_fail is absent, the message names
    // textFail and text_loading is never checked.
    missingId: {
      missingId = "btnBushou";
      TextView btnBushou = rootView.findViewById(R.id.btn_bushou);
      if (btnBushou == null) {
        break missingId;
      }

      missingId = "btnChangeWord";
      TextView btnChangeWord = rootView.findViewById(R.id.btn_change_word);
      if (btnChangeWord == null) {
        break missingId;
      }

      missingId = "btnSearch";
      FrameLayout btnSearch = rootView.findViewById(R.id.btn_search);
      if (btnSearch == null) {
        break missingId;
      }

      missingId = "detailKangxiId";
      DetailContentView detailKangxiId = rootView.findViewById(R.id.detail_kangxi_id);
      if (detailKangxiId == null) {
        break missingId;
      }

      missingId = "textBigWord";
      TextView textBigWord = rootView.findViewById(R.id.text_big_word);
      if (textBigWord == null) {
        break missingId;
      }

      missingId = "textFail";
      TextView textFail = rootView.findViewById(R.id.text_fail);
      if (textFail == null) {
        break missingId;
      }

      missingId = "textLoading";
      TextView textLoading = rootView.findViewById(R.id.text_loading);
      if (textLoading == null) {
        break missingId;
      }

      missingId = "viewWordContentLine";
      AutoAspectFrameLayout viewWordContentLine = rootView.findViewById(R.id.view_word_content_line);
      if (viewWordContentLine == null) {
        break missingId;
      }

      missingId = "viewWordLine";
      RelativeLayout viewWordLine = rootView.findViewById(R.id.view_word_line);
      if (viewWordLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a LinearLayout, even when all children
      // were found.
      return new FragmentMainStudyBinding((LinearLayout) rootView, btnBushou, btnChangeWord,
          btnSearch, detailKangxiId, textBigWord, textFail, textLoading, viewWordContentLine,
          viewWordLine);
    }
    // The message joins the fixed prefix with the camel-case field name, for example "Missing
    // required view with ID: btnSearch", not the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
