/*
 * Binds the dialog_font_setting layout, a LinearLayout root holding five TextViews with the ids
 * btn_close, btn_font_select, btn_font_size_large, btn_font_size_small and btn_font_size_text.
 * inflate creates the view tree from the layout and hands its root to bind. bind resolves every
 * view by id before it constructs anything, so a binding either has all five fields set or is
 * never created.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;

public final class DialogFontSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnFontSelect;

  @NonNull
  public final TextView btnFontSizeLarge;

  @NonNull
  public final TextView btnFontSizeSmall;

  @NonNull
  public final TextView btnFontSizeText;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view;
   * that is what backs the NonNull annotations on the fields.
   */
  private DialogFontSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnFontSelect, @NonNull TextView btnFontSizeLarge,
      @NonNull TextView btnFontSizeSmall, @NonNull TextView btnFontSizeText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFontSelect = btnFontSelect;
    this.btnFontSizeLarge = btnFontSizeLarge;
    this.btnFontSizeSmall = btnFontSizeSmall;
    this.btnFontSizeText = btnFontSizeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent non-null, the inflater uses it only to build the root's layout params;
    // attachToParent then decides whether addView runs, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_font_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontSettingBinding bind(@NonNull View rootView) {
    // Each lookup first records the name reported if that view is missing.
    String missingId;
    // The labeled block can finish only through a break, so the throw after it runs exactly when a
    // lookup returns null; the return inside the block is the only success path.
    missingId: {
      missingId = "btnClose";
      TextView btnClose = rootView.findViewById(R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      missingId = "btnFontSelect";
      TextView btnFontSelect = rootView.findViewById(R.id.btn_font_select);
      if (btnFontSelect == null) {
        break missingId;
      }

      missingId = "btnFontSizeLarge";
      TextView btnFontSizeLarge = rootView.findViewById(R.id.btn_font_size_large);
      if (btnFontSizeLarge == null) {
        break missingId;
      }

      missingId = "btnFontSizeSmall";
      TextView btnFontSizeSmall = rootView.findViewById(R.id.btn_font_size_small);
      if (btnFontSizeSmall == null) {
        break missingId;
      }

      missingId = "btnFontSizeText";
      TextView btnFontSizeText = rootView.findViewById(R.id.btn_font_size_text);
      if (btnFontSizeText == null) {
        break missingId;
      }

      return new DialogFontSettingBinding((LinearLayout) rootView, btnClose, btnFontSelect,
          btnFontSizeLarge, btnFontSizeSmall, btnFontSizeText);
    }
    // For example, if btn_font_size_small is absent, the first three lookups succeed, missingId is
    // left as btnFontSizeSmall, and the message reads "Missing required view with ID:
    // btnFontSizeSmall"; btn_font_size_text is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
