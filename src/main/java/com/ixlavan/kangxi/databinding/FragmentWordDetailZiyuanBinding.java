/*
 * Binds fragment_word_detail_ziyuan, whose root is a FrameLayout, exposing an empty TextView, a
 * loading LinearLayout, an ExpandableTextView and a RecyclerView. inflate creates the tree and
 * passes its root to bind, which finds the four children by id in order and throws on the first
 * that is absent. Instances come only from bind, so every field is set once and never null.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.view.ExpandableTextView;

public final class FragmentWordDetailZiyuanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ExpandableTextView ziyuanDescText;

  @NonNull
  public final RecyclerView ziyuanRecyclerview;

  private FragmentWordDetailZiyuanBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyView, @NonNull LinearLayout loadingView,
      @NonNull ExpandableTextView ziyuanDescText, @NonNull RecyclerView ziyuanRecyclerview) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.ziyuanDescText = ziyuanDescText;
    this.ziyuanRecyclerview = ziyuanRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordDetailZiyuanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordDetailZiyuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout's own root comes back; a parent only supplies its layout
    // params until addView below attaches it.
    View root = inflater.inflate(R.layout.fragment_word_detail_ziyuan, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordDetailZiyuanBinding bind(@NonNull View rootView) {
    // Remembers the name of the view being looked up, reported if it is missing.
    String missingId;
    // A null lookup breaks out past the return to the throw, leaving missingId as that view's
    // name. A missing ziyuan_desc_text gives a message ending in ziyuanDescText, and the
    // RecyclerView is then never looked up.
    missingId: {
      missingId = "emptyView";
      TextView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "loadingView";
      LinearLayout loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "ziyuanDescText";
      ExpandableTextView ziyuanDescText = rootView.findViewById(R.id.ziyuan_desc_text);
      if (ziyuanDescText == null) {
        break missingId;
      }

      missingId = "ziyuanRecyclerview";
      RecyclerView ziyuanRecyclerview = rootView.findViewById(R.id.ziyuan_recyclerview);
      if (ziyuanRecyclerview == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentWordDetailZiyuanBinding((FrameLayout) rootView, emptyView, loadingView,
          ziyuanDescText, ziyuanRecyclerview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
