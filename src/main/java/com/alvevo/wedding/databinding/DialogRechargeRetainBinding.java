package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DialogRechargeRetainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView dialogRechargeRetainAvatar;

  @NonNull
  public final TextView dialogRechargeRetainNickname;

  @NonNull
  public final TextView dialogRechargeRetainDesc;

  @NonNull
  public final LinearLayout rechargeRetainPhotoContainer;

  @NonNull
  public final SimpleDraweeView rechargeRetainPhoto1;

  @NonNull
  public final SimpleDraweeView rechargeRetainPhoto2;

  @NonNull
  public final SimpleDraweeView rechargeRetainPhoto3;

  @NonNull
  public final TextView dialogRechargeRetainConfirm;

  @NonNull
  public final TextView dialogRechargeRetainCancel;

  private DialogRechargeRetainBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView dialogRechargeRetainAvatar, @NonNull TextView dialogRechargeRetainNickname, @NonNull TextView dialogRechargeRetainDesc, @NonNull LinearLayout rechargeRetainPhotoContainer, @NonNull SimpleDraweeView rechargeRetainPhoto1, @NonNull SimpleDraweeView rechargeRetainPhoto2, @NonNull SimpleDraweeView rechargeRetainPhoto3, @NonNull TextView dialogRechargeRetainConfirm, @NonNull TextView dialogRechargeRetainCancel) {
    this.rootView = rootView;
    this.dialogRechargeRetainAvatar = dialogRechargeRetainAvatar;
    this.dialogRechargeRetainNickname = dialogRechargeRetainNickname;
    this.dialogRechargeRetainDesc = dialogRechargeRetainDesc;
    this.rechargeRetainPhotoContainer = rechargeRetainPhotoContainer;
    this.rechargeRetainPhoto1 = rechargeRetainPhoto1;
    this.rechargeRetainPhoto2 = rechargeRetainPhoto2;
    this.rechargeRetainPhoto3 = rechargeRetainPhoto3;
    this.dialogRechargeRetainConfirm = dialogRechargeRetainConfirm;
    this.dialogRechargeRetainCancel = dialogRechargeRetainCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeRetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recharge_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeRetainBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.dialog_recharge_retain_avatar;
    SimpleDraweeView dialogRechargeRetainAvatar = rootView.findViewById(id);
    if (dialogRechargeRetainAvatar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.dialog_recharge_retain_nickname;
    TextView dialogRechargeRetainNickname = rootView.findViewById(id);
    if (dialogRechargeRetainNickname == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.dialog_recharge_retain_desc;
    TextView dialogRechargeRetainDesc = rootView.findViewById(id);
    if (dialogRechargeRetainDesc == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.recharge_retain_photo_container;
    LinearLayout rechargeRetainPhotoContainer = rootView.findViewById(id);
    if (rechargeRetainPhotoContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.recharge_retain_photo1;
    SimpleDraweeView rechargeRetainPhoto1 = rootView.findViewById(id);
    if (rechargeRetainPhoto1 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.recharge_retain_photo2;
    SimpleDraweeView rechargeRetainPhoto2 = rootView.findViewById(id);
    if (rechargeRetainPhoto2 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.recharge_retain_photo3;
    SimpleDraweeView rechargeRetainPhoto3 = rootView.findViewById(id);
    if (rechargeRetainPhoto3 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.dialog_recharge_retain_confirm;
    TextView dialogRechargeRetainConfirm = rootView.findViewById(id);
    if (dialogRechargeRetainConfirm == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.dialog_recharge_retain_cancel;
    TextView dialogRechargeRetainCancel = rootView.findViewById(id);
    if (dialogRechargeRetainCancel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new DialogRechargeRetainBinding((LinearLayout) rootView, dialogRechargeRetainAvatar, dialogRechargeRetainNickname, dialogRechargeRetainDesc, rechargeRetainPhotoContainer, rechargeRetainPhoto1, rechargeRetainPhoto2, rechargeRetainPhoto3, dialogRechargeRetainConfirm, dialogRechargeRetainCancel);
  }
}
