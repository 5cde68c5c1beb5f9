/*
 * Gives typed access to the dialog_text_size layout, whose LinearLayout root holds three
 * RelativeLayouts and three CheckBoxes whose ids carry the words huge, large and normal. bind
 * resolves the six children in a fixed order, the RelativeLayouts first and then the CheckBoxes,
 * and builds the binding only when all six exist. inflate creates the hierarchy first and then
 * delegates to bind.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;

public final class DialogTextSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnTextHuge;

  @NonNull
  public final RelativeLayout btnTextLarge;

  @NonNull
  public final RelativeLayout btnTextNormal;

  /**
   * The field name drops the Id suffix of its layout id huge_checkbox_id; the other two checkbox
   * fields follow the same pattern.
   */
  @NonNull
  public final CheckBox hugeCheckbox;

  @NonNull
  public final CheckBox largeCheckbox;

  @NonNull
  public final CheckBox normalCheckbox;

  private DialogTextSizeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnTextHuge, @NonNull RelativeLayout btnTextLarge,
      @NonNull RelativeLayout btnTextNormal, @NonNull CheckBox hugeCheckbox,
      @NonNull CheckBox largeCheckbox, @NonNull CheckBox normalCheckbox) {
    this.rootView = rootView;
    this.btnTextHuge = btnTextHuge;
    this.btnTextLarge = btnTextLarge;
    this.btnTextNormal = btnTextNormal;
    this.hugeCheckbox = hugeCheckbox;
    this.largeCheckbox = largeCheckbox;
    this.normalCheckbox = normalCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent but never attaches the view itself; a true attachToParent adds
    // the view below and so requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextSizeBinding bind(@NonNull View rootView) {
    // Each lookup first records the name reported if that view is missing.
    String missingId;
    // The labeled block is left only by a break, so reaching the throw means one of the six
    // lookups returned null; success leaves through the return instead.
    missingId: {
      missingId = "btnTextHuge";
      RelativeLayout btnTextHuge = rootView.findViewById(R.id.btn_text_huge);
      if (btnTextHuge == null) {
        break missingId;
      }

      missingId = "btnTextLarge";
      RelativeLayout btnTextLarge = rootView.findViewById(R.id.btn_text_large);
      if (btnTextLarge == null) {
        break missingId;
      }

      missingId = "btnTextNormal";
      RelativeLayout btnTextNormal = rootView.findViewById(R.id.btn_text_normal);
      if (btnTextNormal == null) {
        break missingId;
      }

      // The reported name follows the layout id rather than the field, so a missing huge checkbox
      // produces "Missing required view with ID: hugeCheckboxId" even though the field is named
      // hugeCheckbox.
      missingId = "hugeCheckboxId";
      CheckBox hugeCheckbox = rootView.findViewById(R.id.huge_checkbox_id);
      if (hugeCheckbox == null) {
        break missingId;
      }

      missingId = "largeCheckboxId";
      CheckBox largeCheckbox = rootView.findViewById(R.id.large_checkbox_id);
      if (largeCheckbox == null) {
        break missingId;
      }

      missingId = "normalCheckboxId";
      CheckBox normalCheckbox = rootView.findViewById(R.id.normal_checkbox_id);
      if (normalCheckbox == null) {
        break missingId;
      }

      // Reaching this point means all six lookups succeeded; the cast still requires rootView to
      // be the LinearLayout root.
      return new DialogTextSizeBinding((LinearLayout) rootView, btnTextHuge, btnTextLarge,
          btnTextNormal, hugeCheckbox, largeCheckbox, normalCheckbox);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
