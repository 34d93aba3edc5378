package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;

/**
 * Binds dialog_modify_nickname.
 */
public final class DialogModifyNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClearPhoneNum;

  @NonNull
  public final EditText modifyNicknameInput;

  @NonNull
  public final TopBar topBar;

  private DialogModifyNicknameBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClearPhoneNum, @NonNull EditText modifyNicknameInput, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.ivClearPhoneNum = ivClearPhoneNum;
    this.modifyNicknameInput = modifyNicknameInput;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_modify_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyNicknameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_clear_phone_num;
      ImageView ivClearPhoneNum = rootView.findViewById(id);
      if (ivClearPhoneNum == null) {
        break missingId;
      }

      id = R.id.modify_nickname_input;
      EditText modifyNicknameInput = rootView.findViewById(id);
      if (modifyNicknameInput == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      return new DialogModifyNicknameBinding((LinearLayout) rootView, ivClearPhoneNum, modifyNicknameInput, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
