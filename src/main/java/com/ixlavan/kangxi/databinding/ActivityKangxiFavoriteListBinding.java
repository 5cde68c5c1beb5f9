/*
 * Binds activity_kangxi_favorite_list to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up each required child by id and either returns a binding holding them
 * all or throws naming the first missing id. A built binding never changes its views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.kangxi.R;

/**
 * Holds the views of activity_kangxi_favorite_list: the back button, the list and the empty view.
 */
public final class ActivityKangxiFavoriteListBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so every instance comes from bind after each lookup has returned non-null.
   */
  private ActivityKangxiFavoriteListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull TextView emptyView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the XML root are not applied until the
   * view is added somewhere.
   */
  @NonNull
  public static ActivityKangxiFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKangxiFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching afterwards keeps the layout's own root as
    // the bound view.
    View root = inflater.inflate(R.layout.activity_kangxi_favorite_list, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKangxiFavoriteListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so the exception after the block names the first
    // view that was not found.
    missingId: {
      // Lookups run in a fixed order, so when several ids are missing, only the first in this
      // order is reported.
      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // If the view with this id is not a RecyclerView, this assignment throws ClassCastException
      // rather than breaking to missingId.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityKangxiFavoriteListBinding((LinearLayout) rootView, buttonBack, emptyView,
          recyclerView);
    }
    // Example: with empty_view missing, id still holds R.id.empty_view, and getResourceName gives
    // its full name, ending in :id/empty_view, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a mismatched layout as this unchecked NullPointerException, not as a layout
    // error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
