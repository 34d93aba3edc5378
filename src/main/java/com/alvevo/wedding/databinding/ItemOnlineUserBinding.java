/*
 * Gives typed access to the views of the online-user item layout, so callers read fields instead
 * of searching by ID themselves. inflate builds the view tree from R.layout.item_online_user and
 * passes its root to bind. bind looks up nine required child views and casts the root to
 * RelativeLayout. It hands everything to the private constructor, which fills final fields once.
 * If any child is absent, bind throws instead of returning a partly filled binding.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemOnlineUserBinding implements ViewBinding {
private final RelativeLayout rootLayout;

public final UserAvatarView avatarView;

public final TextView descText;

public final TextView inviteText;

public final TextView nicknameText;

public final PrenticeTextView prenticeText;

public final UserLevelView levelView;

public final UserPlateView plateView;

public final UserVerifyView verifyView;

public final View matchMakerLevelView;

/**
 * Only bind calls this, and only after every lookup has returned a view, so each public field is
 * non-null for the life of the binding.
 */
private ItemOnlineUserBinding(RelativeLayout rootLayout, UserAvatarView avatarView,
    TextView descText, TextView inviteText, TextView nicknameText, PrenticeTextView prenticeText,
    UserLevelView levelView, UserPlateView plateView, UserVerifyView verifyView,
    View matchMakerLevelView) {
  this.rootLayout=rootLayout;
  this.avatarView=avatarView;
  this.descText=descText;
  this.inviteText=inviteText;
  this.nicknameText=nicknameText;
  this.prenticeText=prenticeText;
  this.levelView=levelView;
  this.plateView=plateView;
  this.verifyView=verifyView;
  this.matchMakerLevelView=matchMakerLevelView;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootLayout;
}

@NonNull
public static ItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false lets parent supply only the layout params; attaching happens in the next step.
  // When attachToParent is true, parent must be non-null because addView is called on it.
  View root=inflater.inflate(R.layout.item_online_user, parent, false);
  if(attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ItemOnlineUserBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // Each step stores its ID in id before searching, so a break leaves id holding exactly the view
  // that was not found. Lookups run in order and the first miss wins. For example, if tv_desc is
  // absent, sdv_avatar is found, id becomes R.id.tv_desc, and the block exits before tv_invite is
  // tried.
  missingId: {
    id = R.id.sdv_avatar;
    UserAvatarView avatarView=rootView.findViewById(id);
    if (avatarView == null) {
      break missingId;
    }

    id = R.id.tv_desc;
    TextView descText=rootView.findViewById(id);
    if (descText == null) {
      break missingId;
    }

    id = R.id.tv_invite;
    TextView inviteText=rootView.findViewById(id);
    if (inviteText == null) {
      break missingId;
    }

    id = R.id.tv_nickname;
    TextView nicknameText=rootView.findViewById(id);
    if (nicknameText == null) {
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
    View matchMakerLevelView=rootView.findViewById(id);
    if (matchMakerLevelView == null) {
      break missingId;
    }

    // The root is cast to RelativeLayout, so a root of another type throws ClassCastException even
    // when all nine children exist.
    return new ItemOnlineUserBinding((RelativeLayout) rootView, avatarView, descText, inviteText,
        nicknameText, prenticeText, levelView, plateView, verifyView, matchMakerLevelView);
  }
  // Reached only through a break. getResourceName turns the saved integer ID into its resource
  // name, so the message names the view rather than a number.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
