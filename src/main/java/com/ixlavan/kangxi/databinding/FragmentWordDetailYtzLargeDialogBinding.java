/*
 * Binds the fragment_word_detail_ytz_large_dialog layout, exposing its LinearLayout root, two
 * TextViews and an ImageView as final fields. inflate builds the tree and delegates to bind, which
 * finds the three children by id in order and fails on the first one that is absent.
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

public final class FragmentWordDetailYtzLargeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final ImageView wordSvg;

  @NonNull
  public final TextView zyzxName;

  private FragmentWordDetailYtzLargeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textLabel, @NonNull ImageView wordSvg, @NonNull TextView zyzxName) {
    this.rootView = rootView;
    this.textLabel = textLabel;
    this.wordSvg = wordSvg;
    this.zyzxName = zyzxName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordDetailYtzLargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordDetailYtzLargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent is used here only for the root's layout params; attaching happens in the next
    // step when requested, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_word_detail_ytz_large_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordDetailYtzLargeDialogBinding bind(@NonNull View rootView) {
    // Remembers the name of the view being looked up, reported if it is missing.
    String missingId;
    // A null lookup breaks past the return, so control reaches the throw with missingId still
    // naming the view that was not found. For example, if word_svg is absent, zyzx_name is never
    // looked up and the message ends with wordSvg.
    missingId: {
      missingId = "textLabel";
      TextView textLabel = rootView.findViewById(R.id.text_label);
      if (textLabel == null) {
        break missingId;
      }

      missingId = "wordSvg";
      ImageView wordSvg = rootView.findViewById(R.id.word_svg);
      if (wordSvg == null) {
        break missingId;
      }

      missingId = "zyzxName";
      TextView zyzxName = rootView.findViewById(R.id.zyzx_name);
      if (zyzxName == null) {
        break missingId;
      }

      // Throws ClassCastException when bind is given a root that is not a LinearLayout.
      return new FragmentWordDetailYtzLargeDialogBinding((LinearLayout) rootView, textLabel,
          wordSvg, zyzxName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
