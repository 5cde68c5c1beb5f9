/*
 * Binds fragment_yuantu_image, a FrameLayout root holding one GestureImageView. inflate builds the
 * tree and bind looks up the single child, so no labeled block is needed and a missing view throws
 * at once.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.view.OpemSource.GestureImageView.GestureImageView;

public final class FragmentYuantuImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GestureImageView sourceImageview;

  private FragmentYuantuImageBinding(@NonNull FrameLayout rootView,
      @NonNull GestureImageView sourceImageview) {
    this.rootView = rootView;
    this.sourceImageview = sourceImageview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYuantuImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYuantuImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; a parent only adds layout params, and
    // addView attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_yuantu_image, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYuantuImageBinding bind(@NonNull View rootView) {
    GestureImageView sourceImageview = rootView.findViewById(R.id.source_imageview);
    if (sourceImageview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("sourceImageview"));
    }
    // Throws ClassCastException if rootView is not a FrameLayout, even when the image view was
    // found.
    return new FragmentYuantuImageBinding((FrameLayout) rootView, sourceImageview);
  }
}
