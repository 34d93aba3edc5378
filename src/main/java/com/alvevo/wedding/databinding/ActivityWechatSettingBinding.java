/*
 * Binds the activity_wechat_setting layout to typed fields for its EditText, save TextView,
 * LinearLayout container and TopBar under a RelativeLayout root. Either inflate overload builds
 * the tree and calls bind. bind checks the four ids in a fixed order and throws with the name of
 * the first missing one. Otherwise it wraps the cast root and the found views.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityWechatSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etTypeWechat;

  /**
   * Typed as TextView, so the view with id save_btn may be any TextView subclass.
   */
  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final LinearLayout settingContainer;

  @NonNull
  public final TopBar settingTopBar;

  /**
   * Private, reached only from bind after all four lookups returned non-null views.
   */
  private ActivityWechatSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etTypeWechat, @NonNull TextView saveBtn,
      @NonNull LinearLayout settingContainer, @NonNull TopBar settingTopBar) {
    this.rootView = rootView;
    this.etTypeWechat = etTypeWechat;
    this.saveBtn = saveBtn;
    this.settingContainer = settingContainer;
    this.settingTopBar = settingTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params and is not attached.
   */
  @NonNull
  public static ActivityWechatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent still supplies layout params, then attaches by hand;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityWechatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wechat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found,
    // earliest in this order first.
    missingId: {
      id = R.id.et_type_wechat;
      EditText etTypeWechat = rootView.findViewById(id);
      if (etTypeWechat == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.setting_container;
      LinearLayout settingContainer = rootView.findViewById(id);
      if (settingContainer == null) {
        break missingId;
      }

      id = R.id.setting_top_bar;
      TopBar settingTopBar = rootView.findViewById(id);
      if (settingTopBar == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout itself, not just an ancestor holding
      // these ids.
      return new ActivityWechatSettingBinding((RelativeLayout) rootView, etTypeWechat, saveBtn,
          settingContainer, settingTopBar);
    }
    // Gives the missing id as its full resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
