/*
 * Gives typed access to the thirteen required child views of the chat_list_fragment layout under
 * its RelativeLayout root. inflate creates the root unattached, adds it to parent only when
 * attachToParent is true, and passes it to bind; a view inflated elsewhere can go to bind
 * directly. bind looks the children up by ID in a fixed order and calls the private constructor
 * only when all are found, so every public field is final and non-null. A failed lookup stops the
 * process and throws a NullPointerException naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.banyutj.tj.R;
import com.lormera.message.tencentim.chat.MessageRecyclerView;
import com.lormera.message.ui.ChatInputLayout;
import com.lormera.message.ui.MessageLoadHeader;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

public final class ChatListFragmentBinding implements ViewBinding {
  /**
   * Returned only through getRoot, which narrows the declared return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatNickname;

  @NonNull
  public final UserVerifyView ivNameVerified;

  /**
   * Bound from ll_base_info, and chatInput is bound from lv_chat_input; neither field name matches
   * its ID.
   */
  @NonNull
  public final LinearLayout baseInfoLayout;

  @NonNull
  public final ChatInputLayout chatInput;

  @NonNull
  public final ImageView quickChatAdd;

  @NonNull
  public final RelativeLayout quickChatLayout;

  @NonNull
  public final RecyclerView quickChatRecyclerView;

  @NonNull
  public final UserAvatarView sdvAvatar;

  @NonNull
  public final MessageLoadHeader swipeRefreshHeader;

  /**
   * Bound from swipe_target; ChatFragment2Binding looks up this same R.id constant under the field
   * name messageRecyclerView.
   */
  @NonNull
  public final MessageRecyclerView swipeTarget;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  @NonNull
  public final UserLevelView userLevelView;

  @NonNull
  public final UserPlateView userPlate;

  private ChatListFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView chatNickname,
      @NonNull UserVerifyView ivNameVerified, @NonNull LinearLayout baseInfoLayout,
      @NonNull ChatInputLayout chatInput, @NonNull ImageView quickChatAdd,
      @NonNull RelativeLayout quickChatLayout, @NonNull RecyclerView quickChatRecyclerView,
      @NonNull UserAvatarView sdvAvatar, @NonNull MessageLoadHeader swipeRefreshHeader,
      @NonNull MessageRecyclerView swipeTarget, @NonNull SwipeToLoadLayout swipeToLoadLayout,
      @NonNull UserLevelView userLevelView, @NonNull UserPlateView userPlate) {
    this.rootView = rootView;
    this.chatNickname = chatNickname;
    this.ivNameVerified = ivNameVerified;
    this.baseInfoLayout = baseInfoLayout;
    this.chatInput = chatInput;
    this.quickChatAdd = quickChatAdd;
    this.quickChatLayout = quickChatLayout;
    this.quickChatRecyclerView = quickChatRecyclerView;
    this.sdvAvatar = sdvAvatar;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayout = swipeToLoadLayout;
    this.userLevelView = userLevelView;
    this.userPlate = userPlate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout parameters. Attaching is left to the
    // explicit addView below, and bind always receives the newly inflated root.
    View root = inflater.inflate(R.layout.chat_list_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // No binding is constructed unless control reaches the return at the end of this block.
    // Lookups run in field order and the first null stops them: if quick_chat_add and user_plate
    // are both missing, the block stops at quick_chat_add, and only that ID appears in the
    // message.
    missingId: {
      id = R.id.chat_nickname;
      TextView chatNickname = rootView.findViewById(id);
      if (chatNickname == null) {
        break missingId;
      }

      id = R.id.iv_name_verified;
      UserVerifyView ivNameVerified = rootView.findViewById(id);
      if (ivNameVerified == null) {
        break missingId;
      }

      id = R.id.ll_base_info;
      LinearLayout baseInfoLayout = rootView.findViewById(id);
      if (baseInfoLayout == null) {
        break missingId;
      }

      id = R.id.lv_chat_input;
      ChatInputLayout chatInput = rootView.findViewById(id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.quick_chat_add;
      ImageView quickChatAdd = rootView.findViewById(id);
      if (quickChatAdd == null) {
        break missingId;
      }

      id = R.id.quick_chat_layout;
      RelativeLayout quickChatLayout = rootView.findViewById(id);
      if (quickChatLayout == null) {
        break missingId;
      }

      id = R.id.quick_chat_recycler_view;
      RecyclerView quickChatRecyclerView = rootView.findViewById(id);
      if (quickChatRecyclerView == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      UserAvatarView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      MessageLoadHeader swipeRefreshHeader = rootView.findViewById(id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      MessageRecyclerView swipeTarget = rootView.findViewById(id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.swipe_toLoad_layout;
      SwipeToLoadLayout swipeToLoadLayout = rootView.findViewById(id);
      if (swipeToLoadLayout == null) {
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

      // Casting the root throws ClassCastException when bind is given a view that is not a
      // RelativeLayout, even if all thirteen children exist.
      return new ChatListFragmentBinding((RelativeLayout) rootView, chatNickname, ivNameVerified,
          baseInfoLayout, chatInput, quickChatAdd, quickChatLayout, quickChatRecyclerView, sdvAvatar,
          swipeRefreshHeader, swipeTarget, swipeToLoadLayout, userLevelView, userPlate);
    }
    // Only a break reaches here, so id names the failed lookup; getResourceName gives its
    // package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
