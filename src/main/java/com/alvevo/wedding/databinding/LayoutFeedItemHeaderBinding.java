/*
 * Collects the ten views of a feed item header after its layout has been inflated into a parent
 * the caller must supply. They include the project's RectAvatarView, GenderAgeView,
 * UserVerifyView, UserLevelView and CollapsibleView, plus standard containers and text views.
 * inflate attaches the layout to that parent and binds from the parent, so the lookups walk the
 * parent's whole subtree. bind runs the ten id lookups in a fixed order and returns a holder only
 * when every one succeeds; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.alvevo.wedding.avatar.RectAvatarView;
import com.alvevo.wedding.home.ui.CollapsibleView;
import com.alvevo.wedding.user.ui.GenderAgeView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserVerifyView;

import java.util.Objects;

public final class LayoutFeedItemHeaderBinding implements ViewBinding {
  /**
   * Reported by getRoot; on the inflate path it is the parent, so it is not a view created by this
   * class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GenderAgeView headerAgeGender;

  @NonNull
  public final RectAvatarView headerAvatar;

  @NonNull
  public final TextView headerNickname;

  @NonNull
  public final TextView headerRightActionValue;

  @NonNull
  public final RelativeLayout headerRightContainer;

  /**
   * Declared as CollapsibleView; findViewById's generic result is cast on assignment, so a
   * different view type under header_title_text fails in bind with ClassCastException.
   */
  @NonNull
  public final CollapsibleView headerTitleText;

  @NonNull
  public final ConstraintLayout headerTopContainer;

  @NonNull
  public final UserVerifyView headerVerifyIcon;

  @NonNull
  public final LinearLayout llHeaderNickname;

  @NonNull
  public final UserLevelView userLevelView;

  private LayoutFeedItemHeaderBinding(@NonNull View rootView,
      @NonNull GenderAgeView headerAgeGender, @NonNull RectAvatarView headerAvatar,
      @NonNull TextView headerNickname, @NonNull TextView headerRightActionValue,
      @NonNull RelativeLayout headerRightContainer, @NonNull CollapsibleView headerTitleText,
      @NonNull ConstraintLayout headerTopContainer, @NonNull UserVerifyView headerVerifyIcon,
      @NonNull LinearLayout llHeaderNickname, @NonNull UserLevelView userLevelView) {
    this.rootView = rootView;
    this.headerAgeGender = headerAgeGender;
    this.headerAvatar = headerAvatar;
    this.headerNickname = headerNickname;
    this.headerRightActionValue = headerRightActionValue;
    this.headerRightContainer = headerRightContainer;
    this.headerTitleText = headerTitleText;
    this.headerTopContainer = headerTopContainer;
    this.headerVerifyIcon = headerVerifyIcon;
    this.llHeaderNickname = llHeaderNickname;
    this.userLevelView = userLevelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException whose message is parent, since the layout
    // cannot be attached without one.
    Objects.requireNonNull(parent, "parent");
    // The return value is ignored because, when attaching, inflate returns parent itself; bind
    // below reads from parent directly.
    inflater.inflate(R.layout.layout_feed_item_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFeedItemHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // If any lookup returns null, the break skips the constructor and leaves id set to that
    // lookup's id for the message below.
    missingId: {
      id = R.id.header_age_gender;
      GenderAgeView headerAgeGender = rootView.findViewById(id);
      if (headerAgeGender == null) {
        break missingId;
      }

      id = R.id.header_avatar;
      RectAvatarView headerAvatar = rootView.findViewById(id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.header_nickname;
      TextView headerNickname = rootView.findViewById(id);
      if (headerNickname == null) {
        break missingId;
      }

      id = R.id.header_right_action_value;
      TextView headerRightActionValue = rootView.findViewById(id);
      if (headerRightActionValue == null) {
        break missingId;
      }

      id = R.id.header_right_container;
      RelativeLayout headerRightContainer = rootView.findViewById(id);
      if (headerRightContainer == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      CollapsibleView headerTitleText = rootView.findViewById(id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.header_top_container;
      ConstraintLayout headerTopContainer = rootView.findViewById(id);
      if (headerTopContainer == null) {
        break missingId;
      }

      id = R.id.header_verify_icon;
      UserVerifyView headerVerifyIcon = rootView.findViewById(id);
      if (headerVerifyIcon == null) {
        break missingId;
      }

      id = R.id.ll_header_nickname;
      LinearLayout llHeaderNickname = rootView.findViewById(id);
      if (llHeaderNickname == null) {
        break missingId;
      }

      // user_level_view is the last check, so reaching the constructor means all ten ids resolved.
      id = R.id.user_level_view;
      UserLevelView userLevelView = rootView.findViewById(id);
      if (userLevelView == null) {
        break missingId;
      }

      return new LayoutFeedItemHeaderBinding(rootView, headerAgeGender, headerAvatar,
          headerNickname, headerRightActionValue, headerRightContainer, headerTitleText,
          headerTopContainer, headerVerifyIcon, llHeaderNickname, userLevelView);
    }
    // For example, with header_title_text missing, five lookups succeed, id holds
    // R.id.header_title_text, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
