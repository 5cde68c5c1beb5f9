/*
 * Binds the dialog_user_privacy_guide layout, whose root is a CardView rather than a LinearLayout,
 * to four TextViews with the ids btn_agree, btn_refuse, text_user_privacy_protocol and
 * text_user_protocol. inflate creates the view tree and passes it to bind. bind searches the root
 * for each id in that order and throws for the first id it cannot find.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;

public final class DialogUserPrivacyGuideBinding implements ViewBinding {
  /**
   * The field is typed as CardView so that getRoot can return that exact type, which lets callers
   * use the root without casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnRefuse;

  @NonNull
  public final TextView textUserPrivacyProtocol;

  @NonNull
  public final TextView textUserProtocol;

  private DialogUserPrivacyGuideBinding(@NonNull CardView rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnRefuse, @NonNull TextView textUserPrivacyProtocol,
      @NonNull TextView textUserProtocol) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.textUserPrivacyProtocol = textUserPrivacyProtocol;
    this.textUserProtocol = textUserProtocol;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserPrivacyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserPrivacyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; when attachToParent is true, addView is
    // called on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_user_privacy_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserPrivacyGuideBinding bind(@NonNull View rootView) {
    // Each lookup first records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "btnAgree";
      TextView btnAgree = rootView.findViewById(R.id.btn_agree);
      if (btnAgree == null) {
        break missingId;
      }

      missingId = "btnRefuse";
      TextView btnRefuse = rootView.findViewById(R.id.btn_refuse);
      if (btnRefuse == null) {
        break missingId;
      }

      missingId = "textUserPrivacyProtocol";
      // This lookup comes before textUserProtocol, so when both protocol texts are absent the
      // message names textUserPrivacyProtocol.
      TextView textUserPrivacyProtocol =
          rootView.findViewById(R.id.text_user_privacy_protocol);
      if (textUserPrivacyProtocol == null) {
        break missingId;
      }

      missingId = "textUserProtocol";
      TextView textUserProtocol = rootView.findViewById(R.id.text_user_protocol);
      if (textUserProtocol == null) {
        break missingId;
      }

      // The cast requires the bound view to be the CardView root; binding a child view or another
      // root type fails here with a ClassCastException.
      return new DialogUserPrivacyGuideBinding((CardView) rootView, btnAgree, btnRefuse,
          textUserPrivacyProtocol, textUserProtocol);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
