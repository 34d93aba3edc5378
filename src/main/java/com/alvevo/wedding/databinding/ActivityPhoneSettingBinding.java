package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;

/**
 * Holds the views of R.layout.activity_phone_setting.
 */
public final class ActivityPhoneSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBar settingTopBar;

  @NonNull
  public final EditText etTypePhoneNum;

  @NonNull
  public final EditText phoneCodeEt;

  @NonNull
  public final ImageView phoneCodeClear;

  @NonNull
  public final TextView getCodeBtn;

  @NonNull
  public final TextView saveBtn;

  private ActivityPhoneSettingBinding(@NonNull LinearLayout rootView, @NonNull TopBar settingTopBar, @NonNull EditText etTypePhoneNum, @NonNull EditText phoneCodeEt, @NonNull ImageView phoneCodeClear, @NonNull TextView getCodeBtn, @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.settingTopBar = settingTopBar;
    this.etTypePhoneNum = etTypePhoneNum;
    this.phoneCodeEt = phoneCodeEt;
    this.phoneCodeClear = phoneCodeClear;
    this.getCodeBtn = getCodeBtn;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phone_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_top_bar;
      TopBar settingTopBar = rootView.findViewById(id);
      if (settingTopBar == null) {
        break missingId;
      }

      id = R.id.et_type_phone_num;
      EditText etTypePhoneNum = rootView.findViewById(id);
      if (etTypePhoneNum == null) {
        break missingId;
      }

      id = R.id.phone_code_et;
      EditText phoneCodeEt = rootView.findViewById(id);
      if (phoneCodeEt == null) {
        break missingId;
      }

      id = R.id.phone_code_clear;
      ImageView phoneCodeClear = rootView.findViewById(id);
      if (phoneCodeClear == null) {
        break missingId;
      }

      id = R.id.get_code_btn;
      TextView getCodeBtn = rootView.findViewById(id);
      if (getCodeBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      return new ActivityPhoneSettingBinding((LinearLayout) rootView, settingTopBar, etTypePhoneNum, phoneCodeEt, phoneCodeClear, getCodeBtn, saveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
