/*
 * Gives typed access to the three child views of the fragment_word_detail_kangxi layout, whose
 * root must be a FrameLayout. A caller either uses inflate, which builds the view tree and hands
 * it to bind, or calls bind on a tree it already has. bind looks up each required child by id and
 * throws if any one is missing. The fields are final and filled once by the private constructor,
 * so every instance holds all three views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.view.DetailContentView;

public final class FragmentWordDetailKangxiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DetailContentView detailKangxiId;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout loadingView;

  private FragmentWordDetailKangxiBinding(@NonNull FrameLayout rootView,
      @NonNull DetailContentView detailKangxiId, @NonNull TextView emptyView,
      @NonNull LinearLayout loadingView) {
    this.rootView = rootView;
    this.detailKangxiId = detailKangxiId;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordDetailKangxiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordDetailKangxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the root. It is added by hand below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_word_detail_kangxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordDetailKangxiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just searched, so
    // the message names the first missing view in search order. For example, if detail_kangxi_id
    // is found and empty_view is absent, the message names empty_view.
    missingId: {
      id = R.id.detail_kangxi_id;
      DetailContentView detailKangxiId = ViewBindings.findChildViewById(rootView, id);
      if (detailKangxiId == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout ends in
      // ClassCastException rather than the missing-view exception.
      return new FragmentWordDetailKangxiBinding((FrameLayout) rootView, detailKangxiId, emptyView,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
