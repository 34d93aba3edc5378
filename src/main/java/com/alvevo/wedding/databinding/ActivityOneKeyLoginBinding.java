package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

/**
 * Binds activity_one_key_login.
 */
public final class ActivityOneKeyLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout agreeContainer;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView customerService;

  @NonNull
  public final ImageView ivWeixin;

  @NonNull
  public final View logModeTrigger;

  @NonNull
  public final View loginFailedBg;

  @NonNull
  public final TextView tvLoginAgree;

  @NonNull
  public final TextView tvLoginReg;

  @NonNull
  public final TextView tvOtherPhoneLogin;

  @NonNull
  public final TextView tvPhoneNum;

  private ActivityOneKeyLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout agreeContainer, @NonNull CheckBox cbAgree, @NonNull TextView customerService, @NonNull ImageView ivWeixin, @NonNull View logModeTrigger, @NonNull View loginFailedBg, @NonNull TextView tvLoginAgree, @NonNull TextView tvLoginReg, @NonNull TextView tvOtherPhoneLogin, @NonNull TextView tvPhoneNum) {
    this.rootView = rootView;
    this.agreeContainer = agreeContainer;
    this.cbAgree = cbAgree;
    this.customerService = customerService;
    this.ivWeixin = ivWeixin;
    this.logModeTrigger = logModeTrigger;
    this.loginFailedBg = loginFailedBg;
    this.tvLoginAgree = tvLoginAgree;
    this.tvLoginReg = tvLoginReg;
    this.tvOtherPhoneLogin = tvOtherPhoneLogin;
    this.tvPhoneNum = tvPhoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_one_key_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree_container;
      LinearLayout agreeContainer = rootView.findViewById(id);
      if (agreeContainer == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.customer_service;
      TextView customerService = rootView.findViewById(id);
      if (customerService == null) {
        break missingId;
      }

      id = R.id.iv_weixin;
      ImageView ivWeixin = rootView.findViewById(id);
      if (ivWeixin == null) {
        break missingId;
      }

      id = R.id.log_mode_trigger;
      View logModeTrigger = rootView.findViewById(id);
      if (logModeTrigger == null) {
        break missingId;
      }

      id = R.id.login_failed_bg;
      View loginFailedBg = rootView.findViewById(id);
      if (loginFailedBg == null) {
        break missingId;
      }

      id = R.id.tv_login_agree;
      TextView tvLoginAgree = rootView.findViewById(id);
      if (tvLoginAgree == null) {
        break missingId;
      }

      id = R.id.tv_login_reg;
      TextView tvLoginReg = rootView.findViewById(id);
      if (tvLoginReg == null) {
        break missingId;
      }

      id = R.id.tv_other_phone_login;
      TextView tvOtherPhoneLogin = rootView.findViewById(id);
      if (tvOtherPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = rootView.findViewById(id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      return new ActivityOneKeyLoginBinding((LinearLayout) rootView, agreeContainer, cbAgree, customerService, ivWeixin, logModeTrigger, loginFailedBg, tvLoginAgree, tvLoginReg, tvOtherPhoneLogin, tvPhoneNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
