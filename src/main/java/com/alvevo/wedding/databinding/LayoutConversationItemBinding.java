/*
 * Binds the conversation list item layout to typed fields. inflate always inflates without
 * attaching, adds the new root to parent only when asked, and binds against that root so lookups
 * stay inside one item. bind finds the item's children by id in a fixed order and stops at the
 * first missing one with an exception that names it. The root itself has to be a ConstraintLayout,
 * and the same root object fills both the private root field and the public conversationContent
 * field.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.lormera.message.ui.UnreadCountTextView;
import com.alvevo.wedding.avatar.RectAvatarView;

public final class LayoutConversationItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the incoming root, which lets getRoot return it
   * without a further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RectAvatarView conversationIcon;

  @NonNull
  public final TextView conversationIntimacy;

  @NonNull
  public final TextView conversationLastMsg;

  @NonNull
  public final TextView conversationTime;

  @NonNull
  public final LinearLayout conversationTimeIntimacy;

  @NonNull
  public final TextView conversationTitle;

  @NonNull
  public final UnreadCountTextView conversationUnread;

  @NonNull
  public final View conversationUnreadDot;

  /**
   * Refers to the root view itself, not a separate child, since bind passes the cast root here.
   * Changes made through this field affect the whole item.
   */
  @NonNull
  public final ConstraintLayout conversationContent;

  @NonNull
  public final LinearLayout llConversationTop;

  @NonNull
  public final ImageView officeFlag;

  private LayoutConversationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RectAvatarView conversationIcon, @NonNull TextView conversationIntimacy,
      @NonNull TextView conversationLastMsg, @NonNull TextView conversationTime,
      @NonNull LinearLayout conversationTimeIntimacy, @NonNull TextView conversationTitle,
      @NonNull UnreadCountTextView conversationUnread, @NonNull View conversationUnreadDot,
      @NonNull ConstraintLayout conversationContent, @NonNull LinearLayout llConversationTop,
      @NonNull ImageView officeFlag) {
    this.rootView = rootView;
    this.conversationIcon = conversationIcon;
    this.conversationIntimacy = conversationIntimacy;
    this.conversationLastMsg = conversationLastMsg;
    this.conversationTime = conversationTime;
    this.conversationTimeIntimacy = conversationTimeIntimacy;
    this.conversationTitle = conversationTitle;
    this.conversationUnread = conversationUnread;
    this.conversationUnreadDot = conversationUnreadDot;
    this.conversationContent = conversationContent;
    this.llConversationTop = llConversationTop;
    this.officeFlag = officeFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToParent false lets parent supply the root's layout params without
   * attaching it. When attachToParent is true, parent has to be non-null because addView is called
   * on it directly.
   */
  @NonNull
  public static LayoutConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds against the inflated item root, not parent, so ids repeated in sibling items under the
    // same parent cannot be picked up.
    return bind(root);
  }

  @NonNull
  public static LayoutConversationItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can report which id was missing.
    int id;
    missingId: {
      id = R.id.conversation_icon;
      // The generic findViewById result is cast to RectAvatarView, so a view with this id but
      // another class throws ClassCastException instead of the missing-view error.
      RectAvatarView conversationIcon = rootView.findViewById(id);
      if (conversationIcon == null) {
        break missingId;
      }

      id = R.id.conversation_intimacy;
      TextView conversationIntimacy = rootView.findViewById(id);
      if (conversationIntimacy == null) {
        break missingId;
      }

      id = R.id.conversation_last_msg;
      TextView conversationLastMsg = rootView.findViewById(id);
      if (conversationLastMsg == null) {
        break missingId;
      }

      id = R.id.conversation_time;
      TextView conversationTime = rootView.findViewById(id);
      if (conversationTime == null) {
        break missingId;
      }

      id = R.id.conversation_time_intimacy;
      LinearLayout conversationTimeIntimacy = rootView.findViewById(id);
      if (conversationTimeIntimacy == null) {
        break missingId;
      }

      id = R.id.conversation_title;
      TextView conversationTitle = rootView.findViewById(id);
      if (conversationTitle == null) {
        break missingId;
      }

      id = R.id.conversation_unread;
      UnreadCountTextView conversationUnread = rootView.findViewById(id);
      if (conversationUnread == null) {
        break missingId;
      }

      id = R.id.conversation_unread_dot;
      View conversationUnreadDot = rootView.findViewById(id);
      if (conversationUnreadDot == null) {
        break missingId;
      }

      // The cast sits in the middle of the lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first eight views were found and before
      // ll_conversation_top and office_flag are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.ll_conversation_top;
      LinearLayout llConversationTop = rootView.findViewById(id);
      if (llConversationTop == null) {
        break missingId;
      }

      id = R.id.office_flag;
      ImageView officeFlag = rootView.findViewById(id);
      if (officeFlag == null) {
        break missingId;
      }

      // The second cast fills the private root field, while the earlier root variable fills
      // conversationContent, so both end up referring to the same object.
      return new LayoutConversationItemBinding((ConstraintLayout) rootView, conversationIcon,
          conversationIntimacy, conversationLastMsg, conversationTime, conversationTimeIntimacy,
          conversationTitle, conversationUnread, conversationUnreadDot, root, llConversationTop,
          officeFlag);
    }
    // For example, if office_flag is missing, id still holds R.id.office_flag and the message ends
    // in ":id/office_flag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
