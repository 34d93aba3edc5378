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

/**
 * Binds activity_reg_login.
 */
public final class ActivityRegLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText editPhoneCaptcha;

  @NonNull
  public final EditText editPhoneNumber;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearPhoneNum;

  @NonNull
  public final TextView tvGetCaptcha;

  private ActivityRegLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext, @NonNull EditText editPhoneCaptcha, @NonNull EditText editPhoneNumber, @NonNull ImageView ivBack, @NonNull ImageView ivClearPhoneNum, @NonNull TextView tvGetCaptcha) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editPhoneCaptcha = editPhoneCaptcha;
    this.editPhoneNumber = editPhoneNumber;
    this.ivBack = ivBack;
    this.ivClearPhoneNum = ivClearPhoneNum;
    this.tvGetCaptcha = tvGetCaptcha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reg_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edit_phone_captcha;
      EditText editPhoneCaptcha = rootView.findViewById(id);
      if (editPhoneCaptcha == null) {
        break missingId;
      }

      id = R.id.edit_phone_number;
      EditText editPhoneNumber = rootView.findViewById(id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear_phone_num;
      ImageView ivClearPhoneNum = rootView.findViewById(id);
      if (ivClearPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_get_captcha;
      TextView tvGetCaptcha = rootView.findViewById(id);
      if (tvGetCaptcha == null) {
        break missingId;
      }

      return new ActivityRegLoginBinding((LinearLayout) rootView, btnNext, editPhoneCaptcha, editPhoneNumber, ivBack, ivClearPhoneNum, tvGetCaptcha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
