/*
 * Binds activity_main. inflate creates the layout, and bind resolves the fragment container and
 * the four tab layouts with their labels in a fixed order, stopping at the first id it cannot
 * find. All fields are final and set once in the constructor, so callers can keep the binding for
 * the activity's life and reach views without further lookups.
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

/**
 * Holds the views of activity_main: the fragment container contentLayout and the four bottom tabs,
 * each a clickable layout around its label.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root LinearLayout that holds the container and the tab bar; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the camel-case id R.id.contentLayout; every other id here uses underscores.
   */
  @NonNull
  public final FrameLayout contentLayout;

  /**
   * The four layout fields come from layout_* ids, and the four label fields come from tab_* ids.
   */
  @NonNull
  public final LinearLayout layoutExplore;

  @NonNull
  public final LinearLayout layoutExtra;

  @NonNull
  public final LinearLayout layoutMine;

  @NonNull
  public final LinearLayout layoutStudy;

  @NonNull
  public final TextView tabExplore;

  @NonNull
  public final TextView tabExtra;

  @NonNull
  public final TextView tabMine;

  @NonNull
  public final TextView tabStudy;

  /**
   * Private, so every instance has passed bind's null checks; the arguments come in the same order
   * as the fields.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentLayout,
      @NonNull LinearLayout layoutExplore, @NonNull LinearLayout layoutExtra,
      @NonNull LinearLayout layoutMine, @NonNull LinearLayout layoutStudy,
      @NonNull TextView tabExplore, @NonNull TextView tabExtra, @NonNull TextView tabMine,
      @NonNull TextView tabStudy) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.layoutExplore = layoutExplore;
    this.layoutExtra = layoutExtra;
    this.layoutMine = layoutMine;
    this.layoutStudy = layoutStudy;
    this.tabExplore = tabExplore;
    this.tabExtra = tabExtra;
    this.tabMine = tabMine;
    this.tabStudy = tabStudy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the layout_ attributes on the XML root are not applied until the view
   * is added somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching afterwards keeps the layout's own root as
    // the bound view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the new tree at once, so a layout missing any of the nine ids fails right at
    // inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so the exception after the block names the first
    // view that was not found.
    missingId: {
      // This id is camel case in the layout, because MainActivity adds the fragments to
      // R.id.contentLayout.
      id = R.id.contentLayout;
      // A view with this id that is not a FrameLayout throws ClassCastException on this assignment
      // instead of breaking to missingId.
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Ids are checked in alphabetical order of field names, so the layouts come before the
      // labels. If a layout and a label are both missing, the layout's id is reported.
      id = R.id.layout_explore;
      LinearLayout layoutExplore = ViewBindings.findChildViewById(rootView, id);
      if (layoutExplore == null) {
        break missingId;
      }

      id = R.id.layout_extra;
      LinearLayout layoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = R.id.layout_mine;
      LinearLayout layoutMine = ViewBindings.findChildViewById(rootView, id);
      if (layoutMine == null) {
        break missingId;
      }

      id = R.id.layout_study;
      LinearLayout layoutStudy = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudy == null) {
        break missingId;
      }

      id = R.id.tab_explore;
      TextView tabExplore = ViewBindings.findChildViewById(rootView, id);
      if (tabExplore == null) {
        break missingId;
      }

      id = R.id.tab_extra;
      TextView tabExtra = ViewBindings.findChildViewById(rootView, id);
      if (tabExtra == null) {
        break missingId;
      }

      id = R.id.tab_mine;
      TextView tabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabMine == null) {
        break missingId;
      }

      id = R.id.tab_study;
      TextView tabStudy = ViewBindings.findChildViewById(rootView, id);
      if (tabStudy == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, contentLayout, layoutExplore,
          layoutExtra, layoutMine, layoutStudy, tabExplore, tabExtra, tabMine, tabStudy);
    }
    // Example: with tab_mine missing, the seven earlier lookups succeed, id holds R.id.tab_mine,
    // and the message ends with its full name, ending in :id/tab_mine.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a wrong layout appears as a crash at
    // inflation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
