/*
 * Binds the log-mode layout by finding eleven child views by id under a RelativeLayout root and
 * exposing them as final typed fields. Either inflate overload inflates the layout and then hands
 * its root to bind. bind builds the holder only when all eleven ids resolve; otherwise it throws,
 * naming the first id it could not find.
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

public final class ActivityLogmodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout apnsContainer;

  @NonNull
  public final TextView apnsToken;

  @NonNull
  public final TextView apnsTokenCopy;

  @NonNull
  public final TextView logChannel;

  @NonNull
  public final LinearLayout logContainer;

  @NonNull
  public final TextView logFlavor;

  /**
   * The four SettingItemView fields share one type and differ only by id, so the constructor's
   * parameter order must stay aligned with the call at the end of bind.
   */
  @NonNull
  public final SettingItemView logItemDebug;

  @NonNull
  public final SettingItemView logItemH5test;

  @NonNull
  public final SettingItemView logItemHeaderDebug;

  @NonNull
  public final SettingItemView logItemUplogNormal;

  @NonNull
  public final TopBar logTopBar;

  /**
   * Private, so instances are created only by bind after every lookup has returned a non-null
   * view.
   */
  private ActivityLogmodeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout apnsContainer, @NonNull TextView apnsToken,
      @NonNull TextView apnsTokenCopy, @NonNull TextView logChannel,
      @NonNull LinearLayout logContainer, @NonNull TextView logFlavor,
      @NonNull SettingItemView logItemDebug, @NonNull SettingItemView logItemH5test,
      @NonNull SettingItemView logItemHeaderDebug, @NonNull SettingItemView logItemUplogNormal,
      @NonNull TopBar logTopBar) {
    this.rootView = rootView;
    this.apnsContainer = apnsContainer;
    this.apnsToken = apnsToken;
    this.apnsTokenCopy = apnsTokenCopy;
    this.logChannel = logChannel;
    this.logContainer = logContainer;
    this.logFlavor = logFlavor;
    this.logItemDebug = logItemDebug;
    this.logItemH5test = logItemH5test;
    this.logItemHeaderDebug = logItemHeaderDebug;
    this.logItemUplogNormal = logItemUplogNormal;
    this.logTopBar = logTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogmodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is returned detached and without parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout's own root. Attaching, when
    // requested, is done separately just below.
    View root = inflater.inflate(R.layout.activity_logmode, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogmodeBinding bind(@NonNull View rootView) {
    // Lives outside the block so that after a break it still holds the id of the lookup that
    // failed.
    int id;
    // A failed check breaks to the exception and skips all later lookups. Example: if
    // log_item_h5test is absent, seven lookups succeed, id stays at R.id.log_item_h5test, the last
    // three never run, and the message names log_item_h5test.
    missingId: {
      id = R.id.apns_container;
      LinearLayout apnsContainer = rootView.findViewById(id);
      if (apnsContainer == null) {
        break missingId;
      }

      id = R.id.apns_token;
      TextView apnsToken = rootView.findViewById(id);
      if (apnsToken == null) {
        break missingId;
      }

      id = R.id.apns_token_copy;
      TextView apnsTokenCopy = rootView.findViewById(id);
      if (apnsTokenCopy == null) {
        break missingId;
      }

      id = R.id.log_channel;
      TextView logChannel = rootView.findViewById(id);
      if (logChannel == null) {
        break missingId;
      }

      id = R.id.log_container;
      LinearLayout logContainer = rootView.findViewById(id);
      if (logContainer == null) {
        break missingId;
      }

      id = R.id.log_flavor;
      TextView logFlavor = rootView.findViewById(id);
      if (logFlavor == null) {
        break missingId;
      }

      id = R.id.log_item_debug;
      SettingItemView logItemDebug = rootView.findViewById(id);
      if (logItemDebug == null) {
        break missingId;
      }

      id = R.id.log_item_h5test;
      SettingItemView logItemH5test = rootView.findViewById(id);
      if (logItemH5test == null) {
        break missingId;
      }

      id = R.id.log_item_header_debug;
      SettingItemView logItemHeaderDebug = rootView.findViewById(id);
      if (logItemHeaderDebug == null) {
        break missingId;
      }

      id = R.id.log_item_uplog_normal;
      SettingItemView logItemUplogNormal = rootView.findViewById(id);
      if (logItemUplogNormal == null) {
        break missingId;
      }

      id = R.id.log_top_bar;
      TopBar logTopBar = rootView.findViewById(id);
      if (logTopBar == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's top element
      // is a different type.
      return new ActivityLogmodeBinding((RelativeLayout) rootView, apnsContainer, apnsToken,
          apnsTokenCopy, logChannel, logContainer, logFlavor, logItemDebug, logItemH5test,
          logItemHeaderDebug, logItemUplogNormal, logTopBar);
    }
    // Resolves the numeric id to its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
