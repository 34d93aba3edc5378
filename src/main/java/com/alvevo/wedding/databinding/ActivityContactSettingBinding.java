/*
 * Gives typed access to the views of the activity_contact_setting layout, which has a
 * RelativeLayout root and five required children. inflate builds the tree and delegates to bind.
 * bind requires every child by id and throws on the first missing one, so the fields of a built
 * instance are never null.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.setting.view.SettingItemView;

@SuppressWarnings("ALL")
public final class ActivityContactSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SettingItemView contactItemPhone;

  @NonNull
  public final SettingItemView contactItemQq;

  @NonNull
  public final SettingItemView contactItemWechat;

  @NonNull
  public final LinearLayout settingContainer;

  @NonNull
  public final TopBar settingTopBar;

  /**
   * Private; only bind calls it, after every child was found.
   */
  private ActivityContactSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull SettingItemView contactItemPhone, @NonNull SettingItemView contactItemQq,
      @NonNull SettingItemView contactItemWechat, @NonNull LinearLayout settingContainer,
      @NonNull TopBar settingTopBar) {
    this.rootView = rootView;
    this.contactItemPhone = contactItemPhone;
    this.contactItemQq = contactItemQq;
    this.contactItemWechat = contactItemWechat;
    this.settingContainer = settingContainer;
    this.settingTopBar = settingTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and takes no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout's root, which bind casts to
    // RelativeLayout; with true, the inflater would return parent.
    View root = inflater.inflate(R.layout.activity_contact_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three SettingItemView lookups come first, then setting_container and setting_top_bar. If
   * contact_item_qq and setting_top_bar are both absent, the message names contact_item_qq only.
   */
  @NonNull
  public static ActivityContactSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.contact_item_phone;
      SettingItemView contactItemPhone = (SettingItemView) rootView.findViewById(id);
      if (contactItemPhone == null) {
        break missingId;
      }

      id = R.id.contact_item_qq;
      SettingItemView contactItemQq = (SettingItemView) rootView.findViewById(id);
      if (contactItemQq == null) {
        break missingId;
      }

      id = R.id.contact_item_wechat;
      SettingItemView contactItemWechat = (SettingItemView) rootView.findViewById(id);
      if (contactItemWechat == null) {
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

      return new ActivityContactSettingBinding((RelativeLayout) rootView, contactItemPhone,
          contactItemQq, contactItemWechat, settingContainer, settingTopBar);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
