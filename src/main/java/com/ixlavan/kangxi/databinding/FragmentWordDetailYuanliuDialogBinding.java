/*
 * Binds fragment_word_detail_yuanliu_dialog to its LinearLayout root and five typed child views,
 * one of them a LinearLayout child separate from the root. Callers get an instance only through
 * inflate or bind. inflate creates the tree, then bind finds each child by id in a fixed order and
 * throws NullPointerException naming the first one missing.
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
import com.ixlavan.kangxi.view.DetailContentView;

public final class FragmentWordDetailYuanliuDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final DetailContentView detailYuanliuId;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final TextView textYuanliu;

  private FragmentWordDetailYuanliuDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull DetailContentView detailYuanliuId,
      @NonNull TextView emptyView, @NonNull LinearLayout loadingView,
      @NonNull TextView textYuanliu) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.detailYuanliuId = detailYuanliuId;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.textYuanliu = textYuanliu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordDetailYuanliuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordDetailYuanliuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root; a parent only shapes its
    // layout params, and the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_word_detail_yuanliu_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordDetailYuanliuDialogBinding bind(@NonNull View rootView) {
    // Remembers the name of the view being looked up, reported if it is missing.
    String missingId;
    // Each lookup sets missingId first, so a null result breaks out past the return and the throw
    // reports that name. Checking stops at the first miss: with empty_view absent, loading_view
    // and text_yuanliu are never searched.
    missingId: {
      missingId = "btnClose";
      ImageView btnClose = rootView.findViewById(R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      missingId = "detailYuanliuId";
      DetailContentView detailYuanliuId = rootView.findViewById(R.id.detail_yuanliu_id);
      if (detailYuanliuId == null) {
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

      missingId = "textYuanliu";
      TextView textYuanliu = rootView.findViewById(R.id.text_yuanliu);
      if (textYuanliu == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new FragmentWordDetailYuanliuDialogBinding((LinearLayout) rootView, btnClose,
          detailYuanliuId, emptyView, loadingView, textYuanliu);
    }
    // missingId is the field name, such as "btnClose", not the resource id "btn_close".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
