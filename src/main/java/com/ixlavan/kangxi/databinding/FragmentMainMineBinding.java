/*
 * Binds the fragment_main_mine layout, whose LinearLayout root holds six RelativeLayouts
 * (btn_beian, btn_favorite, btn_feedback, btn_privacy, btn_user_protocol, btn_version), a
 * head-portrait ImageView, a user-name TextView, three ImageViews with right_arrow ids and a
 * version TextView. inflate builds the tree and calls bind. bind resolves all twelve children in
 * that order before it constructs the binding. No binding is ever partly filled, because a single
 * missing id stops bind with a NullPointerException that names it.
 */
package com.ixlavan.kangxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.kangxi.R;

public final class FragmentMainMineBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, which matches both getRoot's return type and the cast that bind applies
   * to the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnBeian;

  @NonNull
  public final RelativeLayout btnFavorite;

  @NonNull
  public final RelativeLayout btnFeedback;

  @NonNull
  public final RelativeLayout btnPrivacy;

  @NonNull
  public final RelativeLayout btnUserProtocol;

  @NonNull
  public final RelativeLayout btnVersion;

  @NonNull
  public final ImageView homeMineUserHeadPortrait;

  @NonNull
  public final TextView homeMineUserName;

  @NonNull
  public final ImageView rightArrow1;

  @NonNull
  public final ImageView rightArrow2;

  @NonNull
  public final ImageView rightArrowBeian;

  @NonNull
  public final TextView versionText;

  /**
   * The parameter order follows the field order and the order in which bind looks up the views;
   * swapping two arguments of the same type, such as two RelativeLayouts, would still compile but
   * would bind the wrong views.
   */
  private FragmentMainMineBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnBeian, @NonNull RelativeLayout btnFavorite,
      @NonNull RelativeLayout btnFeedback, @NonNull RelativeLayout btnPrivacy,
      @NonNull RelativeLayout btnUserProtocol, @NonNull RelativeLayout btnVersion,
      @NonNull ImageView homeMineUserHeadPortrait, @NonNull TextView homeMineUserName,
      @NonNull ImageView rightArrow1, @NonNull ImageView rightArrow2,
      @NonNull ImageView rightArrowBeian, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.btnBeian = btnBeian;
    this.btnFavorite = btnFavorite;
    this.btnFeedback = btnFeedback;
    this.btnPrivacy = btnPrivacy;
    this.btnUserProtocol = btnUserProtocol;
    this.btnVersion = btnVersion;
    this.homeMineUserHeadPortrait = homeMineUserHeadPortrait;
    this.homeMineUserName = homeMineUserName;
    this.rightArrow1 = rightArrow1;
    this.rightArrow2 = rightArrow2;
    this.rightArrowBeian = rightArrowBeian;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach set to false, so the caller must add the returned root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root without attaching it; attachToParent
    // then adds the root explicitly and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_main_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMineBinding bind(@NonNull View rootView) {
    // Each lookup first records the name reported if that view is missing.
    String missingId;
    // Every lookup inside this labeled block either continues or breaks to the throw, so the only
    // normal exit is the return at the end.
    missingId: {
      missingId = "btnBeian";
      RelativeLayout btnBeian = rootView.findViewById(R.id.btn_beian);
      if (btnBeian == null) {
        break missingId;
      }

      missingId = "btnFavorite";
      RelativeLayout btnFavorite = rootView.findViewById(R.id.btn_favorite);
      if (btnFavorite == null) {
        break missingId;
      }

      missingId = "btnFeedback";
      RelativeLayout btnFeedback = rootView.findViewById(R.id.btn_feedback);
      if (btnFeedback == null) {
        break missingId;
      }

      missingId = "btnPrivacy";
      RelativeLayout btnPrivacy = rootView.findViewById(R.id.btn_privacy);
      if (btnPrivacy == null) {
        break missingId;
      }

      missingId = "btnUserProtocol";
      RelativeLayout btnUserProtocol = rootView.findViewById(R.id.btn_user_protocol);
      if (btnUserProtocol == null) {
        break missingId;
      }

      missingId = "btnVersion";
      RelativeLayout btnVersion = rootView.findViewById(R.id.btn_version);
      if (btnVersion == null) {
        break missingId;
      }

      // The reported name is the camelCase form of home_mine_user_head_portrait, matching the
      // field name.
      missingId = "homeMineUserHeadPortrait";
      ImageView homeMineUserHeadPortrait =
          rootView.findViewById(R.id.home_mine_user_head_portrait);
      if (homeMineUserHeadPortrait == null) {
        break missingId;
      }

      missingId = "homeMineUserName";
      TextView homeMineUserName = rootView.findViewById(R.id.home_mine_user_name);
      if (homeMineUserName == null) {
        break missingId;
      }

      missingId = "rightArrow1";
      ImageView rightArrow1 = rootView.findViewById(R.id.right_arrow_1);
      if (rightArrow1 == null) {
        break missingId;
      }

      missingId = "rightArrow2";
      ImageView rightArrow2 = rootView.findViewById(R.id.right_arrow_2);
      if (rightArrow2 == null) {
        break missingId;
      }

      missingId = "rightArrowBeian";
      ImageView rightArrowBeian = rootView.findViewById(R.id.right_arrow_beian);
      if (rightArrowBeian == null) {
        break missingId;
      }

      // This is the last of the twelve lookups; a null here still reports versionText even though
      // the eleven views before it were found.
      missingId = "versionText";
      TextView versionText = rootView.findViewById(R.id.version_text);
      if (versionText == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root; the arguments appear in
      // the same order as the constructor's parameters.
      return new FragmentMainMineBinding((LinearLayout) rootView, btnBeian, btnFavorite,
          btnFeedback, btnPrivacy, btnUserProtocol, btnVersion, homeMineUserHeadPortrait,
          homeMineUserName, rightArrow1, rightArrow2, rightArrowBeian, versionText);
    }
    // For example, if btn_privacy is missing, the first three lookups succeed, the fourth breaks
    // with missingId set to btnPrivacy, and the remaining eight lookups never run, so the message
    // reads "Missing required view with ID: btnPrivacy".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
