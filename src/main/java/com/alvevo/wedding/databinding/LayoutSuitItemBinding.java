package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.UserVerifyView;
import com.facebook.drawee.view.SimpleDraweeView;

import com.banyutj.tj.R;

/**
 * Views of layout_suit_item.
 */
public final class LayoutSuitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarView suitItemAvatar;

  @NonNull
  public final SimpleDraweeView suitLivingRightIcon;

  @NonNull
  public final TextView suitLivingRightText;

  @NonNull
  public final UserVerifyView suitItemVerify;

  @NonNull
  public final TextView suitItemNickname;

  @NonNull
  public final TextView suitItemDesc;

  @NonNull
  public final TextView suitItemStatus;

  private LayoutSuitItemBinding(@NonNull LinearLayout rootView, @NonNull UserAvatarView suitItemAvatar, @NonNull SimpleDraweeView suitLivingRightIcon, @NonNull TextView suitLivingRightText, @NonNull UserVerifyView suitItemVerify, @NonNull TextView suitItemNickname, @NonNull TextView suitItemDesc, @NonNull TextView suitItemStatus) {
    this.rootView = rootView;
    this.suitItemAvatar = suitItemAvatar;
    this.suitLivingRightIcon = suitLivingRightIcon;
    this.suitLivingRightText = suitLivingRightText;
    this.suitItemVerify = suitItemVerify;
    this.suitItemNickname = suitItemNickname;
    this.suitItemDesc = suitItemDesc;
    this.suitItemStatus = suitItemStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_suit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuitItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.suit_item_avatar;
      UserAvatarView suitItemAvatar = rootView.findViewById(id);
      if (suitItemAvatar == null) {
        break missingId;
      }

      id = R.id.suit_living_right_icon;
      SimpleDraweeView suitLivingRightIcon = rootView.findViewById(id);
      if (suitLivingRightIcon == null) {
        break missingId;
      }

      id = R.id.suit_living_right_text;
      TextView suitLivingRightText = rootView.findViewById(id);
      if (suitLivingRightText == null) {
        break missingId;
      }

      id = R.id.suit_item_verify;
      UserVerifyView suitItemVerify = rootView.findViewById(id);
      if (suitItemVerify == null) {
        break missingId;
      }

      id = R.id.suit_item_nickname;
      TextView suitItemNickname = rootView.findViewById(id);
      if (suitItemNickname == null) {
        break missingId;
      }

      id = R.id.suit_item_desc;
      TextView suitItemDesc = rootView.findViewById(id);
      if (suitItemDesc == null) {
        break missingId;
      }

      id = R.id.suit_item_status;
      TextView suitItemStatus = rootView.findViewById(id);
      if (suitItemStatus == null) {
        break missingId;
      }

      return new LayoutSuitItemBinding((LinearLayout) rootView, suitItemAvatar, suitLivingRightIcon, suitLivingRightText, suitItemVerify, suitItemNickname, suitItemDesc, suitItemStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
