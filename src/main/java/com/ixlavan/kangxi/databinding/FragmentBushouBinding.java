/*
 * Maps the fragment_bushou layout to a binding with five views: TextViews with the ids
 * btn_download_typeface, bushou_name and loading_step, a RecyclerView with the id
 * bushou_recyclerview, and a LinearLayout with the id loading_view. inflate builds the tree and
 * forwards its root to bind. bind checks the five ids in field order and returns a binding in
 * which every field is non-null, or it throws naming the first view that is absent.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;

public final class FragmentBushouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDownloadTypeface;

  @NonNull
  public final TextView bushouName;

  @NonNull
  public final RecyclerView bushouRecyclerview;

  @NonNull
  public final TextView loadingStep;

  /**
   * findViewById searches rootView and all of its descendants, so this LinearLayout does not have
   * to be a direct child of the root.
   */
  @NonNull
  public final LinearLayout loadingView;

  private FragmentBushouBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDownloadTypeface, @NonNull TextView bushouName,
      @NonNull RecyclerView bushouRecyclerview, @NonNull TextView loadingStep,
      @NonNull LinearLayout loadingView) {
    this.rootView = rootView;
    this.btnDownloadTypeface = btnDownloadTypeface;
    this.bushouName = bushouName;
    this.bushouRecyclerview = bushouRecyclerview;
    this.loadingStep = loadingStep;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBushouBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no container layout params and nothing
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBushouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a true attachToParent triggers the addView below and
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bushou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBushouBinding bind(@NonNull View rootView) {
    // Each lookup first records the name reported if that view is missing.
    String missingId;
    // Each lookup sets missingId and then breaks on null, so the throw below can only be reached
    // through one of these breaks.
    missingId: {
      missingId = "btnDownloadTypeface";
      TextView btnDownloadTypeface = rootView.findViewById(R.id.btn_download_typeface);
      if (btnDownloadTypeface == null) {
        break missingId;
      }

      missingId = "bushouName";
      TextView bushouName = rootView.findViewById(R.id.bushou_name);
      if (bushouName == null) {
        break missingId;
      }

      missingId = "bushouRecyclerview";
      RecyclerView bushouRecyclerview = rootView.findViewById(R.id.bushou_recyclerview);
      if (bushouRecyclerview == null) {
        break missingId;
      }

      missingId = "loadingStep";
      TextView loadingStep = rootView.findViewById(R.id.loading_step);
      if (loadingStep == null) {
        break missingId;
      }

      missingId = "loadingView";
      // This is the last lookup, so getting past it means all five views were found and the return
      // can run.
      LinearLayout loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the bound view to be the layout's LinearLayout root; any other view type
      // fails with a ClassCastException.
      return new FragmentBushouBinding((LinearLayout) rootView, btnDownloadTypeface, bushouName,
          bushouRecyclerview, loadingStep, loadingView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
