/*
 * Binds the views of the new conversation layout: a UserAvatarView, a ConstraintLayout holder, and
 * title and value texts. bind finds each by ID under a root view and throws, naming the first ID
 * it cannot find, unless all four exist; inflate attaches the layout to a parent and binds from
 * that parent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.alvevo.wedding.avatar.UserAvatarView;

import java.util.Objects;

public final class LayoutNewConversationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final UserAvatarView avatar;

  /**
   * Found by ID like the other views, so it can be the root view itself when the root carries
   * main_conversation_holder, since findViewById also checks the view it is called on.
   */
  @NonNull
  public final ConstraintLayout holder;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private LayoutNewConversationBinding(@NonNull View rootView, @NonNull UserAvatarView avatar,
      @NonNull ConstraintLayout holder, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.holder = holder;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewConversationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_conversation_avatar;
      UserAvatarView avatar = (UserAvatarView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.main_conversation_holder;
      ConstraintLayout holder = (ConstraintLayout) rootView.findViewById(id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.main_conversation_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.main_conversation_value;
      TextView value = (TextView) rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new LayoutNewConversationBinding(rootView, avatar, holder, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and adds it to the given parent, then binds views.
   */
  @NonNull
  public static LayoutNewConversationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout under parent and returns parent, which is why
    // bind is called with parent and why getRoot later returns it.
    inflater.inflate(R.layout.layout_new_conversation, parent);
    return bind(parent);
  }
}
