/*
 * Binds activity_search's eleven required views to fields. inflate creates the tree, and bind
 * looks up each id in turn. Then either the constructor stores them all or bind throws naming the
 * first missing one. Every field is final and non-null after construction, so screen code can
 * switch the history, result, no-result, error and loading views without null checks.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Holds the views of activity_search: the search bar, the result and history lists, and the
 * no-result, network-error and loading views that share the space below the bar.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * getRoot returns this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView btnClearHistory;

  @NonNull
  public final TextView btnSearch;

  /**
   * Bound from R.id.et_search, which must be an EditText or a subclass of it.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final LinearLayout layoutNetworkError;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvNoResult;

  /**
   * Private, so only bind calls it, after every lookup has returned non-null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnClear, @NonNull TextView btnClearHistory,
      @NonNull TextView btnSearch, @NonNull EditText etSearch,
      @NonNull LinearLayout layoutHistory, @NonNull LinearLayout layoutNetworkError,
      @NonNull LinearLayout loadingView, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvResult, @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.btnClearHistory = btnClearHistory;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.layoutHistory = layoutHistory;
    this.layoutNetworkError = layoutNetworkError;
    this.loadingView = loadingView;
    this.rvHistory = rvHistory;
    this.rvResult = rvResult;
    this.tvNoResult = tvNoResult;
  }

  /**
   * Declared to return LinearLayout, narrowing the View return type of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attaching, so the root gets no layout params from any parent.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching afterwards keeps the layout's own root as
    // the bound view.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the fresh tree, so a layout missing any of the eleven ids fails right at
    // inflation.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so the exception after the block names the first
    // view that was not found.
    missingId: {
      // Ids are checked in alphabetical order of field names, starting with btn_back, so when
      // several are missing the message names the earliest in that order.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_clear_history;
      TextView btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      // A view with this id that is not an EditText throws ClassCastException on this assignment
      // rather than reaching missingId.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layout_history;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layout_network_error;
      LinearLayout layoutNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkError == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, btnBack, btnClear,
          btnClearHistory, btnSearch, etSearch, layoutHistory, layoutNetworkError, loadingView,
          rvHistory, rvResult, tvNoResult);
    }
    // Example: with tv_no_result missing, the ten earlier lookups succeed, id holds
    // R.id.tv_no_result, and the message ends with its full name, ending in :id/tv_no_result.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed prefix. The exception is unchecked, so callers
    // need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
