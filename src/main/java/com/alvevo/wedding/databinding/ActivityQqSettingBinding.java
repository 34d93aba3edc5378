package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;

/**
 * Holds the views of R.layout.activity_qq_setting.
 */
public final class ActivityQqSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBar settingTopBar;

  @NonNull
  public final EditText etTypeQq;

  @NonNull
  public final TextView saveBtn;

  private ActivityQqSettingBinding(@NonNull LinearLayout rootView, @NonNull TopBar settingTopBar, @NonNull EditText etTypeQq, @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.settingTopBar = settingTopBar;
    this.etTypeQq = etTypeQq;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQqSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQqSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qq_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQqSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_top_bar;
      TopBar settingTopBar = rootView.findViewById(id);
      if (settingTopBar == null) {
        break missingId;
      }

      id = R.id.et_type_qq;
      EditText etTypeQq = rootView.findViewById(id);
      if (etTypeQq == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      return new ActivityQqSettingBinding((LinearLayout) rootView, settingTopBar, etTypeQq, saveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
