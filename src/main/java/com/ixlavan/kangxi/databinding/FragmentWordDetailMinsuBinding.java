/*
 * Gives typed access to the six child views of the fragment_word_detail_minsu layout: an empty
 * view, a loading view and four text views, all under a FrameLayout root. inflate builds the tree
 * and forwards it to bind, and bind may also be called directly on an existing tree. bind fetches
 * each child by id and builds the binding only if all six are present. Otherwise it throws with
 * the first missing id, so no instance ever carries a null field.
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

public final class FragmentWordDetailMinsuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final TextView textChangyong;

  @NonNull
  public final TextView textJixiong;

  @NonNull
  public final TextView textWuxing;

  @NonNull
  public final TextView textXingming;

  private FragmentWordDetailMinsuBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView,
      @NonNull LinearLayout loadingView, @NonNull TextView textChangyong,
      @NonNull TextView textJixiong, @NonNull TextView textWuxing, @NonNull TextView textXingming) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.textChangyong = textChangyong;
    this.textJixiong = textJixiong;
    this.textWuxing = textWuxing;
    this.textXingming = textXingming;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordDetailMinsuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordDetailMinsuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation and only when attachToParent is true. In that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_word_detail_minsu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordDetailMinsuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in a fixed order: empty_view, loading_view, text_changyong, text_jixiong,
    // text_wuxing, text_xingming. The first null breaks out with id left at that view's id. For
    // example, if the first three are found and text_jixiong is missing, the exception names
    // text_jixiong and the later two are never searched.
    missingId: {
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

      id = R.id.text_changyong;
      TextView textChangyong = ViewBindings.findChildViewById(rootView, id);
      if (textChangyong == null) {
        break missingId;
      }

      id = R.id.text_jixiong;
      TextView textJixiong = ViewBindings.findChildViewById(rootView, id);
      if (textJixiong == null) {
        break missingId;
      }

      id = R.id.text_wuxing;
      TextView textWuxing = ViewBindings.findChildViewById(rootView, id);
      if (textWuxing == null) {
        break missingId;
      }

      id = R.id.text_xingming;
      TextView textXingming = ViewBindings.findChildViewById(rootView, id);
      if (textXingming == null) {
        break missingId;
      }

      // The unchecked cast means a layout whose root is not a FrameLayout fails here with
      // ClassCastException.
      return new FragmentWordDetailMinsuBinding((FrameLayout) rootView, emptyView, loadingView,
          textChangyong, textJixiong, textWuxing, textXingming);
    }
    // Converts the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
