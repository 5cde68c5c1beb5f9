/*
 * Binds the fragment_main_explore layout: a LinearLayout root with a RecyclerView with id
 * contentRecyclerView, a LinearLayout with id loading_view, a FrameLayout with id fail_view and a
 * TextView with id btn_fail_view. bind looks up each view by id and builds the binding only if all
 * four exist. inflate creates the tree from the layout and forwards its root to bind.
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

public final class FragmentMainExploreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFailView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final FrameLayout failView;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * Only bind calls this constructor, after confirming that every argument is non-null.
   */
  private FragmentMainExploreBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFailView,
      @NonNull RecyclerView contentRecyclerView, @NonNull FrameLayout failView,
      @NonNull LinearLayout loadingView) {
    this.rootView = rootView;
    this.btnFailView = btnFailView;
    this.contentRecyclerView = contentRecyclerView;
    this.failView = failView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainExploreBinding bind(@NonNull View rootView) {
    // Each lookup first records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "btnFailView";
      TextView btnFailView = rootView.findViewById(R.id.btn_fail_view);
      if (btnFailView == null) {
        break missingId;
      }

      missingId = "contentRecyclerView";
      // Unlike the other ids here, this one is already camelCase in the layout, so the field name,
      // the reported name and R.id.contentRecyclerView all match exactly.
      RecyclerView contentRecyclerView = rootView.findViewById(R.id.contentRecyclerView);
      if (contentRecyclerView == null) {
        break missingId;
      }

      missingId = "failView";
      FrameLayout failView = rootView.findViewById(R.id.fail_view);
      if (failView == null) {
        break missingId;
      }

      missingId = "loadingView";
      LinearLayout loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      // All four views were found if control reaches here; the cast requires rootView itself to be
      // the LinearLayout root.
      return new FragmentMainExploreBinding((LinearLayout) rootView, btnFailView,
          contentRecyclerView, failView, loadingView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
