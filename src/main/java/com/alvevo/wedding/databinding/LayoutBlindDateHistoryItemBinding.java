/*
 * Binds the blind-date history list item to nine typed child fields and a ConstraintLayout root.
 * The children are SimpleDraweeView images, TextViews, an ImageView and a GenderAgeView. inflate
 * builds R.layout.layout_blind_date_history_item, optionally attaches it, and passes the root to
 * bind. bind looks up each child in a fixed order and constructs the binding only when all are
 * found. Otherwise it throws with the missing view's resource name. Several field names differ
 * from their IDs; for example, avatarView comes from friend_item_avatar and ageView from v_age.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.user.ui.GenderAgeView;

public final class LayoutBlindDateHistoryItemBinding implements ViewBinding {
private final ConstraintLayout root;

public final SimpleDraweeView avatarView;

public final SimpleDraweeView friendItemAvatarLive;

public final TextView friendItemDesc;

public final TextView friendItemNickname;

public final TextView friendItemStatus;

public final SimpleDraweeView matchMakerAvatarView;

public final ImageView matchMakerLevelImage;

public final SimpleDraweeView sdvMatchMakerLive;

public final GenderAgeView ageView;

/**
 * Private and called only from bind after every lookup has succeeded, so none of the nine child
 * fields is ever null.
 */
private LayoutBlindDateHistoryItemBinding(ConstraintLayout root, SimpleDraweeView avatarView,
    SimpleDraweeView friendItemAvatarLive, TextView friendItemDesc, TextView friendItemNickname, TextView friendItemStatus,
    SimpleDraweeView matchMakerAvatarView, ImageView matchMakerLevelImage,
    SimpleDraweeView sdvMatchMakerLive, GenderAgeView ageView) {
  this.root=root;
  this.avatarView=avatarView;
  this.friendItemAvatarLive=friendItemAvatarLive;
  this.friendItemDesc=friendItemDesc;
  this.friendItemNickname=friendItemNickname;
  this.friendItemStatus=friendItemStatus;
  this.matchMakerAvatarView=matchMakerAvatarView;
  this.matchMakerLevelImage=matchMakerLevelImage;
  this.sdvMatchMakerLive=sdvMatchMakerLive;
  this.ageView=ageView;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return root;
}

@NonNull
public static LayoutBlindDateHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflates detached with parent used for layout params, then adds the view to parent only when
  // attachToParent is true. That path requires a non-null parent because addView is called on it.
  View root=inflater.inflate(R.layout.layout_blind_date_history_item, parent, false);
  if(attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LayoutBlindDateHistoryItemBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // Before each search, id takes that view's ID, so the first null result breaks out with the
  // right ID. For example, if friend_item_status is missing, the four earlier views are found, id
  // becomes R.id.friend_item_status, and sdv_match_maker and the rest are skipped.
  missingId: {
    id = R.id.friend_item_avatar;
    SimpleDraweeView avatarView=rootView.findViewById(id);
    if (avatarView == null) {
      break missingId;
    }

    id = R.id.friend_item_avatar_live;
    SimpleDraweeView friendItemAvatarLive=rootView.findViewById(id);
    if (friendItemAvatarLive == null) {
      break missingId;
    }

    id = R.id.friend_item_desc;
    TextView friendItemDesc=rootView.findViewById(id);
    if (friendItemDesc == null) {
      break missingId;
    }

    id = R.id.friend_item_nickname;
    TextView friendItemNickname=rootView.findViewById(id);
    if (friendItemNickname == null) {
      break missingId;
    }

    id = R.id.friend_item_status;
    TextView friendItemStatus=rootView.findViewById(id);
    if (friendItemStatus == null) {
      break missingId;
    }

    id = R.id.sdv_match_maker;
    SimpleDraweeView matchMakerAvatarView=rootView.findViewById(id);
    if (matchMakerAvatarView == null) {
      break missingId;
    }

    id = R.id.sdv_match_maker_level;
    ImageView matchMakerLevelImage=rootView.findViewById(id);
    if (matchMakerLevelImage == null) {
      break missingId;
    }

    id = R.id.sdv_match_maker_live;
    SimpleDraweeView sdvMatchMakerLive=rootView.findViewById(id);
    if (sdvMatchMakerLive == null) {
      break missingId;
    }

    id = R.id.v_age;
    GenderAgeView ageView=rootView.findViewById(id);
    if (ageView == null) {
      break missingId;
    }

    // The root must be a ConstraintLayout. Any other type throws ClassCastException here even
    // though every child lookup succeeded.
    return new LayoutBlindDateHistoryItemBinding((ConstraintLayout) rootView, avatarView,
        friendItemAvatarLive, friendItemDesc, friendItemNickname, friendItemStatus, matchMakerAvatarView,
        matchMakerLevelImage, sdvMatchMakerLive, ageView);
  }
  // Runs only after a break. getResourceName maps the integer ID held in id to a readable name for
  // the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
