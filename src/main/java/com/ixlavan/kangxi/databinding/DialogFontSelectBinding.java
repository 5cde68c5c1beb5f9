/*
 * Gives typed access to the views of the dialog_font_select layout: a LinearLayout root, a
 * TextView with id btn_close and a RecyclerView with id font_recyclerview. Either inflate builds
 * the hierarchy and passes its root to bind, or a caller passes an already inflated root to bind
 * directly. bind searches for each child by id in a fixed order and either returns an immutable
 * binding or throws, naming the first view it could not find.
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

public final class DialogFontSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final RecyclerView fontRecyclerview;

  private DialogFontSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull RecyclerView fontRecyclerview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.fontRecyclerview = fontRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent, while attachment is left to the explicit addView below; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_font_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontSelectBinding bind(@NonNull View rootView) {
    // Each lookup first records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "btnClose";
      TextView btnClose = rootView.findViewById(R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      missingId = "fontRecyclerview";
      RecyclerView fontRecyclerview = rootView.findViewById(R.id.font_recyclerview);
      if (fontRecyclerview == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root, so passing any other view
      // here fails with a ClassCastException.
      return new DialogFontSelectBinding((LinearLayout) rootView, btnClose, fontRecyclerview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
