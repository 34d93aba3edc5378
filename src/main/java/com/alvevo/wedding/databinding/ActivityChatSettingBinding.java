/*
 * Gives typed access to the views of the activity_chat_setting layout, which has a RelativeLayout
 * root and five required children. Both inflate overloads end in bind. bind walks the children by
 * id and throws on the first one it cannot find, so a built instance always holds all of them.
 */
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
import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.setting.view.SettingItemView;

@SuppressWarnings("ALL")
public final class ActivityChatSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its RelativeLayout type
   * instead of as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SettingItemView callItemNotification;

  @NonNull
  public final LinearLayout chatPriceContainer;

  @NonNull
  public final TextView chatPriceDesc;

  @NonNull
  public final LinearLayout settingContainer;

  @NonNull
  public final TopBar settingTopBar;

  private ActivityChatSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull SettingItemView callItemNotification, @NonNull LinearLayout chatPriceContainer,
      @NonNull TextView chatPriceDesc, @NonNull LinearLayout settingContainer,
      @NonNull TopBar settingTopBar) {
    this.rootView = rootView;
    this.callItemNotification = callItemNotification;
    this.chatPriceContainer = chatPriceContainer;
    this.chatPriceDesc = chatPriceDesc;
    this.settingContainer = settingContainer;
    this.settingTopBar = settingTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so bind receives the layout's own root instead of parent, which
    // the inflater would return if it were true.
    View root = inflater.inflate(R.layout.activity_chat_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the five ids in declaration order. If chat_price_desc and setting_top_bar are both
   * absent, only chat_price_desc is reported, because the block is left at the first failure.
   */
  @NonNull
  public static ActivityChatSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.call_item_notification;
      SettingItemView callItemNotification = (SettingItemView) rootView.findViewById(id);
      if (callItemNotification == null) {
        break missingId;
      }

      id = R.id.chat_price_container;
      LinearLayout chatPriceContainer = (LinearLayout) rootView.findViewById(id);
      if (chatPriceContainer == null) {
        break missingId;
      }

      id = R.id.chat_price_desc;
      TextView chatPriceDesc = (TextView) rootView.findViewById(id);
      if (chatPriceDesc == null) {
        break missingId;
      }

      id = R.id.setting_container;
      LinearLayout settingContainer = (LinearLayout) rootView.findViewById(id);
      if (settingContainer == null) {
        break missingId;
      }

      id = R.id.setting_top_bar;
      TopBar settingTopBar = (TopBar) rootView.findViewById(id);
      if (settingTopBar == null) {
        break missingId;
      }

      // The root itself is cast last, so a root of a type other than RelativeLayout throws
      // ClassCastException only after all children were found.
      return new ActivityChatSettingBinding((RelativeLayout) rootView, callItemNotification,
          chatPriceContainer, chatPriceDesc, settingContainer, settingTopBar);
    }
    // id still holds the id of the lookup that failed, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
