/*
 * Wraps the dialog_hanzi_input layout, a LinearLayout root holding a TextView with id btn_ok and
 * an EditText with id edit_search_input, behind final typed fields. inflate turns the layout into
 * views and passes the root to bind, which looks up both children and returns the binding, or
 * throws when either one is absent.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;

public final class DialogHanziInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  /**
   * The field is public and final, so callers reach the EditText directly, and the reference stays
   * the same for the whole life of the binding.
   */
  @NonNull
  public final EditText editSearchInput;

  private DialogHanziInputBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull EditText editSearchInput) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.editSearchInput = editSearchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHanziInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHanziInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_hanzi_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHanziInputBinding bind(@NonNull View rootView) {
    // Each lookup first records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "btnOk";
      TextView btnOk = rootView.findViewById(R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      missingId = "editSearchInput";
      // This lookup comes after btnOk, so a layout that lacks both views reports only btnOk.
      EditText editSearchInput = rootView.findViewById(R.id.edit_search_input);
      if (editSearchInput == null) {
        break missingId;
      }

      return new DialogHanziInputBinding((LinearLayout) rootView, btnOk, editSearchInput);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
