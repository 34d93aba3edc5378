package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.setting.view.PrivacySettingItemView;
import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;

/**
 * Holds the views of R.layout.activity_privacy_setting.
 */
public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBar privacySettingTopbar;

  @NonNull
  public final PrivacySettingItemView suggestFeedItem;

  @NonNull
  public final PrivacySettingItemView notificationItem;

  @NonNull
  public final PrivacySettingItemView vibrateItem;

  private ActivityPrivacySettingBinding(@NonNull LinearLayout rootView, @NonNull TopBar privacySettingTopbar, @NonNull PrivacySettingItemView suggestFeedItem, @NonNull PrivacySettingItemView notificationItem, @NonNull PrivacySettingItemView vibrateItem) {
    this.rootView = rootView;
    this.privacySettingTopbar = privacySettingTopbar;
    this.suggestFeedItem = suggestFeedItem;
    this.notificationItem = notificationItem;
    this.vibrateItem = vibrateItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.privacy_setting_topbar;
      TopBar privacySettingTopbar = rootView.findViewById(id);
      if (privacySettingTopbar == null) {
        break missingId;
      }

      id = R.id.suggest_feed_item;
      PrivacySettingItemView suggestFeedItem = rootView.findViewById(id);
      if (suggestFeedItem == null) {
        break missingId;
      }

      id = R.id.notification_item;
      PrivacySettingItemView notificationItem = rootView.findViewById(id);
      if (notificationItem == null) {
        break missingId;
      }

      id = R.id.vibrate_item;
      PrivacySettingItemView vibrateItem = rootView.findViewById(id);
      if (vibrateItem == null) {
        break missingId;
      }

      return new ActivityPrivacySettingBinding((LinearLayout) rootView, privacySettingTopbar, suggestFeedItem, notificationItem, vibrateItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
