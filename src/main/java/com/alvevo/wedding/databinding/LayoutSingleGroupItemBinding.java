package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

/**
 * Binds layout_single_group_item (a row of the single groups the user joined).
 */
public final class LayoutSingleGroupItemBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final TextView singleGroupItemId;
  public final UserAvatarView singleItemAvatar;
  public final LinearLayout singleItemContent;
  public final UserLevelView singleItemLevelPlate;
  public final UserPlateView singleItemNamePlate;
  public final TextView singleItemNickname;
  public final TextView singleItemQuit;
  public final UserVerifyView singleItemVerify;
  public final View vMatchMakerLevel;

  private LayoutSingleGroupItemBinding(RelativeLayout rootView, TextView singleGroupItemId,
      UserAvatarView singleItemAvatar, LinearLayout singleItemContent, UserLevelView singleItemLevelPlate,
      UserPlateView singleItemNamePlate, TextView singleItemNickname, TextView singleItemQuit,
      UserVerifyView singleItemVerify, View vMatchMakerLevel) {
    this.rootView = rootView;
    this.singleGroupItemId = singleGroupItemId;
    this.singleItemAvatar = singleItemAvatar;
    this.singleItemContent = singleItemContent;
    this.singleItemLevelPlate = singleItemLevelPlate;
    this.singleItemNamePlate = singleItemNamePlate;
    this.singleItemNickname = singleItemNickname;
    this.singleItemQuit = singleItemQuit;
    this.singleItemVerify = singleItemVerify;
    this.vMatchMakerLevel = vMatchMakerLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_single_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.single_group_item_id;
      TextView singleGroupItemId = rootView.findViewById(id);
      if (singleGroupItemId == null) break missingId;
      id = R.id.single_item_avatar;
      UserAvatarView singleItemAvatar = rootView.findViewById(id);
      if (singleItemAvatar == null) break missingId;
      id = R.id.single_item_content;
      LinearLayout singleItemContent = rootView.findViewById(id);
      if (singleItemContent == null) break missingId;
      id = R.id.single_item_level_plate;
      UserLevelView singleItemLevelPlate = rootView.findViewById(id);
      if (singleItemLevelPlate == null) break missingId;
      id = R.id.single_item_name_plate;
      UserPlateView singleItemNamePlate = rootView.findViewById(id);
      if (singleItemNamePlate == null) break missingId;
      id = R.id.single_item_nickname;
      TextView singleItemNickname = rootView.findViewById(id);
      if (singleItemNickname == null) break missingId;
      id = R.id.single_item_quit;
      TextView singleItemQuit = rootView.findViewById(id);
      if (singleItemQuit == null) break missingId;
      id = R.id.single_item_verify;
      UserVerifyView singleItemVerify = rootView.findViewById(id);
      if (singleItemVerify == null) break missingId;
      id = R.id.v_match_maker_level;
      View vMatchMakerLevel = rootView.findViewById(id);
      if (vMatchMakerLevel == null) break missingId;
      return new LayoutSingleGroupItemBinding((RelativeLayout) rootView, singleGroupItemId, singleItemAvatar,
          singleItemContent, singleItemLevelPlate, singleItemNamePlate, singleItemNickname, singleItemQuit,
          singleItemVerify, vMatchMakerLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
