/*
 * Binds the eleven child views of the friend list item layout, whose root must be a
 * ConstraintLayout. They include the project's avatar, verify, level and plate views, a
 * HorizontalScrollView and a plain View. inflate creates the tree detached, optionally adds it to
 * the parent, and hands the root to bind; bind can also wrap an existing tree directly. bind looks
 * up the ids in a fixed order and returns a holder only when all eleven resolve; otherwise it
 * throws, naming the first one that did not.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.alvevo.wedding.avatar.RectAvatarView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

public final class LayoutFriendItemBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout centerContainer;

  @NonNull
  public final TextView friendItemAction;

  @NonNull
  public final RectAvatarView friendItemAvatar;

  @NonNull
  public final TextView friendItemDesc;

  @NonNull
  public final TextView friendItemNickname;

  @NonNull
  public final UserVerifyView friendItemVerify;

  /**
   * Held as a HorizontalScrollView; the assignment in bind throws ClassCastException if the view
   * under ll_center is another type.
   */
  @NonNull
  public final HorizontalScrollView llCenter;

  @NonNull
  public final LinearLayout llFriendTop;

  @NonNull
  public final UserLevelView userLevelView;

  @NonNull
  public final UserPlateView userPlate;

  /**
   * Looked up as a plain View, so a widget of any type under v_match_maker_level satisfies the
   * binding.
   */
  @NonNull
  public final View vMatchMakerLevel;

  private LayoutFriendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout centerContainer, @NonNull TextView friendItemAction,
      @NonNull RectAvatarView friendItemAvatar, @NonNull TextView friendItemDesc,
      @NonNull TextView friendItemNickname, @NonNull UserVerifyView friendItemVerify,
      @NonNull HorizontalScrollView llCenter, @NonNull LinearLayout llFriendTop,
      @NonNull UserLevelView userLevelView, @NonNull UserPlateView userPlate,
      @NonNull View vMatchMakerLevel) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.friendItemAction = friendItemAction;
    this.friendItemAvatar = friendItemAvatar;
    this.friendItemDesc = friendItemDesc;
    this.friendItemNickname = friendItemNickname;
    this.friendItemVerify = friendItemVerify;
    this.llCenter = llCenter;
    this.llFriendTop = llFriendTop;
    this.userLevelView = userLevelView;
    this.userPlate = userPlate;
    this.vMatchMakerLevel = vMatchMakerLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's own root, which bind needs to cast; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_friend_item, parent, false);
    // With a null parent, setting attachToParent to true makes this addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the child that was
    // not found.
    missingId: {
      id = R.id.center_container;
      LinearLayout centerContainer = rootView.findViewById(id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.friend_item_action;
      TextView friendItemAction = rootView.findViewById(id);
      if (friendItemAction == null) {
        break missingId;
      }

      id = R.id.friend_item_avatar;
      RectAvatarView friendItemAvatar = rootView.findViewById(id);
      if (friendItemAvatar == null) {
        break missingId;
      }

      id = R.id.friend_item_desc;
      TextView friendItemDesc = rootView.findViewById(id);
      if (friendItemDesc == null) {
        break missingId;
      }

      id = R.id.friend_item_nickname;
      TextView friendItemNickname = rootView.findViewById(id);
      if (friendItemNickname == null) {
        break missingId;
      }

      id = R.id.friend_item_verify;
      UserVerifyView friendItemVerify = rootView.findViewById(id);
      if (friendItemVerify == null) {
        break missingId;
      }

      id = R.id.ll_center;
      HorizontalScrollView llCenter = rootView.findViewById(id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_friend_top;
      LinearLayout llFriendTop = rootView.findViewById(id);
      if (llFriendTop == null) {
        break missingId;
      }

      id = R.id.user_level_view;
      UserLevelView userLevelView = rootView.findViewById(id);
      if (userLevelView == null) {
        break missingId;
      }

      id = R.id.user_plate;
      UserPlateView userPlate = rootView.findViewById(id);
      if (userPlate == null) {
        break missingId;
      }

      id = R.id.v_match_maker_level;
      View vMatchMakerLevel = rootView.findViewById(id);
      if (vMatchMakerLevel == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if a root of another type is
      // passed, even when all eleven children exist.
      return new LayoutFriendItemBinding((ConstraintLayout) rootView, centerContainer,
          friendItemAction, friendItemAvatar, friendItemDesc, friendItemNickname, friendItemVerify,
          llCenter, llFriendTop, userLevelView, userPlate, vMatchMakerLevel);
    }
    // Example: if user_plate is missing, nine lookups pass, id holds R.id.user_plate, and
    // v_match_maker_level is never looked up; the message carries user_plate's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
