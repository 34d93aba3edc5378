/*
 * Binds the settings screen layout to typed view references. inflate builds the tree from
 * R.layout.activity_setting and passes its root to bind. bind looks up fifteen required child
 * views by id and hands them, with the root, to the private constructor. Callers keep the returned
 * object and reach views through its public final fields, with getRoot giving the view to show.
 * Binding is all-or-nothing: if any id is absent, no object is made and an exception names the
 * first missing id.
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

/**
 * Instances come only from bind, which checks every lookup, so each field is non-null for the life
 * of the object and none is ever reassigned.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; bind casts the view it is given to
   * RelativeLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout settingContainer;

  @NonNull
  public final SettingItemView settingItemAboutUs;

  @NonNull
  public final SettingItemView settingItemBlackList;

  @NonNull
  public final SettingItemView settingItemGoTest;

  @NonNull
  public final SettingItemView settingItemLogMode;

  @NonNull
  public final SettingItemView settingItemLogUpload;

  @NonNull
  public final SettingItemView settingItemMessageNotify;

  @NonNull
  public final SettingItemView settingItemRealNameVerify;

  @NonNull
  public final SettingItemView settingItemRealPersonalVerify;

  @NonNull
  public final SettingItemView settingItemSecureCenter;

  @NonNull
  public final SettingItemView settingItemUpgrade;

  @NonNull
  public final SettingItemView settingItemVersion;

  @NonNull
  public final TextView settingLogout;

  /**
   * Held as a plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View settingShowLogmode;

  @NonNull
  public final TopBar settingTopBar;

  /**
   * Only stores references and runs no lookups or checks; it relies on bind having found every
   * view first.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout settingContainer, @NonNull SettingItemView settingItemAboutUs,
      @NonNull SettingItemView settingItemBlackList, @NonNull SettingItemView settingItemGoTest,
      @NonNull SettingItemView settingItemLogMode, @NonNull SettingItemView settingItemLogUpload,
      @NonNull SettingItemView settingItemMessageNotify,
      @NonNull SettingItemView settingItemRealNameVerify,
      @NonNull SettingItemView settingItemRealPersonalVerify,
      @NonNull SettingItemView settingItemSecureCenter, @NonNull SettingItemView settingItemUpgrade,
      @NonNull SettingItemView settingItemVersion, @NonNull TextView settingLogout,
      @NonNull View settingShowLogmode, @NonNull TopBar settingTopBar) {
    this.rootView = rootView;
    this.settingContainer = settingContainer;
    this.settingItemAboutUs = settingItemAboutUs;
    this.settingItemBlackList = settingItemBlackList;
    this.settingItemGoTest = settingItemGoTest;
    this.settingItemLogMode = settingItemLogMode;
    this.settingItemLogUpload = settingItemLogUpload;
    this.settingItemMessageNotify = settingItemMessageNotify;
    this.settingItemRealNameVerify = settingItemRealNameVerify;
    this.settingItemRealPersonalVerify = settingItemRealPersonalVerify;
    this.settingItemSecureCenter = settingItemSecureCenter;
    this.settingItemUpgrade = settingItemUpgrade;
    this.settingItemVersion = settingItemVersion;
    this.settingLogout = settingLogout;
    this.settingShowLogmode = settingShowLogmode;
    this.settingTopBar = settingTopBar;
  }

  /**
   * Returns the same object bind received, typed as RelativeLayout rather than the plain View the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the inflated root gets no layout params from a parent until something
   * adds it to one.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent. Passing false
    // stops the inflater from attaching and returning the parent, so bind always gets the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Attaching is done by hand and only on request; with attachToParent false the root stays
    // detached for the caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a RelativeLayout holding every
   * required id. Lookups run from setting_container to setting_top_bar, and that order decides
   * which id is reported when several are missing.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if setting_container is found but setting_item_about_us is not, id still holds
    // R.id.setting_item_about_us when the break runs. The code after the block then reports that
    // id, and the lookups below it never run.
    missingId: {
      id = R.id.setting_container;
      LinearLayout settingContainer = rootView.findViewById(id);
      if (settingContainer == null) {
        break missingId;
      }

      id = R.id.setting_item_about_us;
      SettingItemView settingItemAboutUs = rootView.findViewById(id);
      if (settingItemAboutUs == null) {
        break missingId;
      }

      id = R.id.setting_item_black_list;
      SettingItemView settingItemBlackList = rootView.findViewById(id);
      if (settingItemBlackList == null) {
        break missingId;
      }

      id = R.id.setting_item_go_test;
      SettingItemView settingItemGoTest = rootView.findViewById(id);
      if (settingItemGoTest == null) {
        break missingId;
      }

      id = R.id.setting_item_log_mode;
      SettingItemView settingItemLogMode = rootView.findViewById(id);
      if (settingItemLogMode == null) {
        break missingId;
      }

      id = R.id.setting_item_log_upload;
      SettingItemView settingItemLogUpload = rootView.findViewById(id);
      if (settingItemLogUpload == null) {
        break missingId;
      }

      id = R.id.setting_item_message_notify;
      SettingItemView settingItemMessageNotify = rootView.findViewById(id);
      if (settingItemMessageNotify == null) {
        break missingId;
      }

      id = R.id.setting_item_real_name_verify;
      SettingItemView settingItemRealNameVerify = rootView.findViewById(id);
      if (settingItemRealNameVerify == null) {
        break missingId;
      }

      id = R.id.setting_item_real_personal_verify;
      SettingItemView settingItemRealPersonalVerify = rootView.findViewById(id);
      if (settingItemRealPersonalVerify == null) {
        break missingId;
      }

      id = R.id.setting_item_secure_center;
      SettingItemView settingItemSecureCenter = rootView.findViewById(id);
      if (settingItemSecureCenter == null) {
        break missingId;
      }

      id = R.id.setting_item_upgrade;
      SettingItemView settingItemUpgrade = rootView.findViewById(id);
      if (settingItemUpgrade == null) {
        break missingId;
      }

      id = R.id.setting_item_version;
      SettingItemView settingItemVersion = rootView.findViewById(id);
      if (settingItemVersion == null) {
        break missingId;
      }

      id = R.id.setting_logout;
      TextView settingLogout = rootView.findViewById(id);
      if (settingLogout == null) {
        break missingId;
      }

      id = R.id.setting_show_logmode;
      View settingShowLogmode = rootView.findViewById(id);
      if (settingShowLogmode == null) {
        break missingId;
      }

      id = R.id.setting_top_bar;
      TopBar settingTopBar = rootView.findViewById(id);
      if (settingTopBar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast throws ClassCastException if the
      // bound view is not a RelativeLayout.
      return new ActivitySettingBinding((RelativeLayout) rootView, settingContainer,
          settingItemAboutUs, settingItemBlackList, settingItemGoTest, settingItemLogMode,
          settingItemLogUpload, settingItemMessageNotify, settingItemRealNameVerify,
          settingItemRealPersonalVerify, settingItemSecureCenter, settingItemUpgrade,
          settingItemVersion, settingLogout, settingShowLogmode, settingTopBar);
    }
    // Turns the numeric id left by the failed check into its resource name, so the message shows a
    // readable identifier instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
