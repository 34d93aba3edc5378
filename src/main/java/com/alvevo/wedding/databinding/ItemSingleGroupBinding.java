/*
 * Binds the single-group list item layout to eleven typed child fields plus a RelativeLayout root.
 * inflate creates the tree from R.layout.item_single_group, optionally adds it to a parent, and
 * then calls bind. bind finds each required child by ID in a fixed order and builds the binding
 * only if every lookup succeeds. A missing child ends in a NullPointerException that names its
 * resource. The fields are final and are set once, so the binding is a fixed snapshot of one
 * inflated row.
 */
package com.alvevo.wedding.databinding;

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

import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.PrenticeTextView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

public final class ItemSingleGroupBinding implements ViewBinding {
private final RelativeLayout rootLayout;

public final ImageView cbInviteLink;

public final LinearLayout centerLayout;

public final LinearLayout rightLayout;

public final UserAvatarView avatarView;

public final TextView tvDesc;

public final TextView tvNickname;

public final PrenticeTextView prenticeText;

public final UserLevelView levelView;

public final UserPlateView plateView;

public final UserVerifyView verifyView;

public final View vMatchMakerLevel;

/**
 * Private; bind is its only caller here, and it calls it only after all eleven lookups have
 * returned non-null views.
 */
private ItemSingleGroupBinding(RelativeLayout rootLayout, ImageView cbInviteLink,
    LinearLayout centerLayout, LinearLayout rightLayout, UserAvatarView avatarView,
    TextView tvDesc, TextView tvNickname, PrenticeTextView prenticeText,
    UserLevelView levelView, UserPlateView plateView, UserVerifyView verifyView,
    View vMatchMakerLevel) {
  this.rootLayout=rootLayout;
  this.cbInviteLink=cbInviteLink;
  this.centerLayout=centerLayout;
  this.rightLayout=rightLayout;
  this.avatarView=avatarView;
  this.tvDesc=tvDesc;
  this.tvNickname=tvNickname;
  this.prenticeText=prenticeText;
  this.levelView=levelView;
  this.plateView=plateView;
  this.verifyView=verifyView;
  this.vMatchMakerLevel=vMatchMakerLevel;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootLayout;
}

@NonNull
public static ItemSingleGroupBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The tree is inflated detached, with parent used only for layout params, and then added by hand
  // when attachToParent is true. In that case parent cannot be null, since addView is called on
  // it.
  View root=inflater.inflate(R.layout.item_single_group, parent, false);
  if(attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ItemSingleGroupBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // id is overwritten just before each search, so when a lookup returns null the break carries
  // that ID out of the block. For example, if ll_right is missing, cb_invite_link and ll_center
  // are found first. id is then R.id.ll_right, and sdv_avatar and the later views are never
  // searched.
  missingId: {
    id = R.id.cb_invite_link;
    ImageView cbInviteLink=rootView.findViewById(id);
    if (cbInviteLink == null) {
      break missingId;
    }

    id = R.id.ll_center;
    LinearLayout centerLayout=rootView.findViewById(id);
    if (centerLayout == null) {
      break missingId;
    }

    id = R.id.ll_right;
    LinearLayout rightLayout=rootView.findViewById(id);
    if (rightLayout == null) {
      break missingId;
    }

    id = R.id.sdv_avatar;
    UserAvatarView avatarView=rootView.findViewById(id);
    if (avatarView == null) {
      break missingId;
    }

    id = R.id.tv_desc;
    TextView tvDesc=rootView.findViewById(id);
    if (tvDesc == null) {
      break missingId;
    }

    id = R.id.tv_nickname;
    TextView tvNickname=rootView.findViewById(id);
    if (tvNickname == null) {
      break missingId;
    }

    id = R.id.tv_prentice;
    PrenticeTextView prenticeText=rootView.findViewById(id);
    if (prenticeText == null) {
      break missingId;
    }

    id = R.id.user_level_view;
    UserLevelView levelView=rootView.findViewById(id);
    if (levelView == null) {
      break missingId;
    }

    id = R.id.user_plate;
    UserPlateView plateView=rootView.findViewById(id);
    if (plateView == null) {
      break missingId;
    }

    id = R.id.user_verify_view;
    UserVerifyView verifyView=rootView.findViewById(id);
    if (verifyView == null) {
      break missingId;
    }

    id = R.id.v_match_maker_level;
    View vMatchMakerLevel=rootView.findViewById(id);
    if (vMatchMakerLevel == null) {
      break missingId;
    }

    // rootView is cast to RelativeLayout here. Passing a root of any other type fails with
    // ClassCastException after all the child lookups have already passed.
    return new ItemSingleGroupBinding((RelativeLayout) rootView, cbInviteLink, centerLayout,
        rightLayout, avatarView, tvDesc, tvNickname, prenticeText, levelView, plateView,
        verifyView, vMatchMakerLevel);
  }
  // Only a break reaches this point. The saved integer ID is turned back into a resource name so
  // the message identifies which required view is missing.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
