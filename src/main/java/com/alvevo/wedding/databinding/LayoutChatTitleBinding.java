/*
 * Binds the chat title bar layout's views to typed fields so callers can reach them without
 * repeated lookups. A caller either passes an existing parent to inflate, which adds the layout's
 * views to that parent and then binds against the parent, or passes an already inflated view to
 * bind. bind looks up all twelve child views by id in a fixed order. It builds the immutable
 * binding only when every one is found; otherwise it throws, naming the first id it could not
 * find. getRoot returns whatever view bind was given.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.lormera.message.ui.UnreadCountTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class LayoutChatTitleBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View chatCenterHolder;

  @NonNull
  public final SimpleDraweeView avatarLeft;

  @NonNull
  public final SimpleDraweeView avatarRight;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView chatTitleNickname;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout chatTitleSweetContainer;

  @NonNull
  public final SimpleDraweeView sweetIcon;

  @NonNull
  public final SimpleDraweeView chatTitleSweetLeftWave;

  @NonNull
  public final SimpleDraweeView chatTitleSweetRightWave;

  @NonNull
  public final TextView chatTitleSweetValue;

  @NonNull
  public final UnreadCountTextView chatTitleUnreadTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutChatTitleBinding(@NonNull View rootView, @NonNull View chatCenterHolder,
      @NonNull SimpleDraweeView avatarLeft,
      @NonNull SimpleDraweeView avatarRight, @NonNull ImageView backIcon,
      @NonNull TextView chatTitleNickname, @NonNull ImageView rightIcon,
      @NonNull ConstraintLayout chatTitleSweetContainer,
      @NonNull SimpleDraweeView sweetIcon,
      @NonNull SimpleDraweeView chatTitleSweetLeftWave,
      @NonNull SimpleDraweeView chatTitleSweetRightWave, @NonNull TextView chatTitleSweetValue,
      @NonNull UnreadCountTextView chatTitleUnreadTv) {
    this.rootView = rootView;
    this.chatCenterHolder = chatCenterHolder;
    this.avatarLeft = avatarLeft;
    this.avatarRight = avatarRight;
    this.backIcon = backIcon;
    this.chatTitleNickname = chatTitleNickname;
    this.rightIcon = rightIcon;
    this.chatTitleSweetContainer = chatTitleSweetContainer;
    this.sweetIcon = sweetIcon;
    this.chatTitleSweetLeftWave = chatTitleSweetLeftWave;
    this.chatTitleSweetRightWave = chatTitleSweetRightWave;
    this.chatTitleSweetValue = chatTitleSweetValue;
    this.chatTitleUnreadTv = chatTitleUnreadTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent fails here with a NullPointerException whose message is "parent", before the
   * inflater runs. The two-argument inflate attaches the new views to parent, which is why parent
   * is required.
   */
  @NonNull
  public static LayoutChatTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_chat_title, parent);
    // Binding against parent instead of the inflater's result means every lookup searches the
    // whole parent subtree. The ids therefore have to be unique under parent for the intended
    // views to be found.
    return bind(parent);
  }

  @NonNull
  public static LayoutChatTitleBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left by break it still holds the id of the view
    // that was missing.
    int id;
    // Any break skips the return below and falls through to the error path; reaching the return
    // means all twelve lookups succeeded.
    missingId: {
      id = R.id.chat_center_holder;
      // findViewById checks rootView itself and then its descendants. Its generic result is cast
      // to the local's type, so a view with this id but another class throws ClassCastException,
      // not the missing-view error.
      View chatCenterHolder = rootView.findViewById(id);
      if (chatCenterHolder == null) {
        break missingId;
      }

      id = R.id.avatar_left;
      SimpleDraweeView avatarLeft = rootView.findViewById(id);
      if (avatarLeft == null) {
        break missingId;
      }

      id = R.id.avatar_right;
      SimpleDraweeView avatarRight = rootView.findViewById(id);
      if (avatarRight == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.chat_title_nickname;
      TextView chatTitleNickname = rootView.findViewById(id);
      if (chatTitleNickname == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.chat_title_sweet_container;
      ConstraintLayout chatTitleSweetContainer = rootView.findViewById(id);
      if (chatTitleSweetContainer == null) {
        break missingId;
      }

      id = R.id.sweet_icon;
      SimpleDraweeView sweetIcon = rootView.findViewById(id);
      if (sweetIcon == null) {
        break missingId;
      }

      id = R.id.chat_title_sweet_left_wave;
      SimpleDraweeView chatTitleSweetLeftWave = rootView.findViewById(id);
      if (chatTitleSweetLeftWave == null) {
        break missingId;
      }

      id = R.id.chat_title_sweet_right_wave;
      SimpleDraweeView chatTitleSweetRightWave = rootView.findViewById(id);
      if (chatTitleSweetRightWave == null) {
        break missingId;
      }

      id = R.id.chat_title_sweet_value;
      TextView chatTitleSweetValue = rootView.findViewById(id);
      if (chatTitleSweetValue == null) {
        break missingId;
      }

      id = R.id.chat_title_unread_tv;
      UnreadCountTextView chatTitleUnreadTv = rootView.findViewById(id);
      if (chatTitleUnreadTv == null) {
        break missingId;
      }

      // Argument order has to match the constructor's parameter order. Several adjacent parameters
      // share a type, for example the two wave SimpleDraweeViews, so a swap would compile and
      // silently bind the wrong view.
      return new LayoutChatTitleBinding(rootView, chatCenterHolder, avatarLeft,
          avatarRight, backIcon, chatTitleNickname, rightIcon,
          chatTitleSweetContainer, sweetIcon, chatTitleSweetLeftWave,
          chatTitleSweetRightWave, chatTitleSweetValue, chatTitleUnreadTv);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name. If
    // avatar_right is missing, for example, the message ends in ":id/avatar_right".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
