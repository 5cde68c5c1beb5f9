/*
 * Binds fragment_word_detail_yuantu: a LinearLayout root, an ImageView, three page TextViews, an
 * empty TextView, a loading LinearLayout, a source TextView and a ScrollableViewPager. inflate
 * produces the view tree, and bind finds the eight children by id in declaration order, throwing
 * on the first one absent. The private constructor makes bind the only factory, and all references
 * are final and non-null once built.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.view.ScrollableViewPager;

public final class FragmentWordDetailYuantuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnCurrPage;

  @NonNull
  public final TextView btnLeftPage;

  @NonNull
  public final TextView btnRightPage;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final TextView textSource;

  @NonNull
  public final ScrollableViewPager yuantuViewpager;

  private FragmentWordDetailYuantuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnCurrPage, @NonNull TextView btnLeftPage,
      @NonNull TextView btnRightPage, @NonNull TextView emptyView,
      @NonNull LinearLayout loadingView, @NonNull TextView textSource,
      @NonNull ScrollableViewPager yuantuViewpager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCurrPage = btnCurrPage;
    this.btnLeftPage = btnLeftPage;
    this.btnRightPage = btnRightPage;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.textSource = textSource;
    this.yuantuViewpager = yuantuViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordDetailYuantuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordDetailYuantuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs. A
    // supplied parent still provides its layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_word_detail_yuantu, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordDetailYuantuBinding bind(@NonNull View rootView) {
    // Remembers the name of the view being looked up, reported if it is missing.
    String missingId;
    // A null from any lookup breaks to the throw below, with missingId holding that view's name;
    // only a complete set reaches the return. If both btn_left_page and text_source are missing,
    // only btnLeftPage is reported, because lookups after the first miss never run.
    missingId: {
      missingId = "btnClose";
      // findViewById searches rootView and its descendants, so each match may sit at any depth of
      // the inflated tree.
      ImageView btnClose = rootView.findViewById(R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      missingId = "btnCurrPage";
      TextView btnCurrPage = rootView.findViewById(R.id.btn_curr_page);
      if (btnCurrPage == null) {
        break missingId;
      }

      missingId = "btnLeftPage";
      TextView btnLeftPage = rootView.findViewById(R.id.btn_left_page);
      if (btnLeftPage == null) {
        break missingId;
      }

      missingId = "btnRightPage";
      TextView btnRightPage = rootView.findViewById(R.id.btn_right_page);
      if (btnRightPage == null) {
        break missingId;
      }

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

      missingId = "textSource";
      TextView textSource = rootView.findViewById(R.id.text_source);
      if (textSource == null) {
        break missingId;
      }

      missingId = "yuantuViewpager";
      ScrollableViewPager yuantuViewpager = rootView.findViewById(R.id.yuantu_viewpager);
      if (yuantuViewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentWordDetailYuantuBinding((LinearLayout) rootView, btnClose, btnCurrPage,
          btnLeftPage, btnRightPage, emptyView, loadingView, textSource, yuantuViewpager);
    }
    // Example message: "Missing required view with ID: yuantuViewpager".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
