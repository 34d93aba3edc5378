/*
 * Binds the dialog_cp_income layout: a RelativeLayout root with an avatar, a nickname, a heading,
 * three title/value text pairs and a confirm button. inflate builds the tree from the layout, and
 * bind looks up all ten children by id. bind either returns a holder with every field set or
 * throws NullPointerException naming the first missing id. Callers read or fill the views through
 * the public fields and show getRoot as the dialog content.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DialogCpIncomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The duration, gift and phone rows each pair a title view with a value view, found under
   * cp_<row>_title and cp_<row>_value.
   */
  @NonNull
  public final TextView cpDurationTitle;

  @NonNull
  public final TextView cpDurationValue;

  @NonNull
  public final TextView cpGiftTitle;

  @NonNull
  public final TextView cpGiftValue;

  /**
   * The only image child, found under cp_income_avatar as a SimpleDraweeView.
   */
  @NonNull
  public final SimpleDraweeView cpIncomeAvatar;

  @NonNull
  public final TextView cpIncomeNickname;

  @NonNull
  public final TextView cpIncomeTitle;

  @NonNull
  public final TextView cpPhoneTitle;

  @NonNull
  public final TextView cpPhoneValue;

  /**
   * Found under the shared id tv_sure, not a cp_ id.
   */
  @NonNull
  public final TextView sure;

  private DialogCpIncomeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cpDurationTitle, @NonNull TextView cpDurationValue,
      @NonNull TextView cpGiftTitle, @NonNull TextView cpGiftValue,
      @NonNull SimpleDraweeView cpIncomeAvatar, @NonNull TextView cpIncomeNickname,
      @NonNull TextView cpIncomeTitle, @NonNull TextView cpPhoneTitle,
      @NonNull TextView cpPhoneValue, @NonNull TextView sure) {
    this.rootView = rootView;
    this.cpDurationTitle = cpDurationTitle;
    this.cpDurationValue = cpDurationValue;
    this.cpGiftTitle = cpGiftTitle;
    this.cpGiftValue = cpGiftValue;
    this.cpIncomeAvatar = cpIncomeAvatar;
    this.cpIncomeNickname = cpIncomeNickname;
    this.cpIncomeTitle = cpIncomeTitle;
    this.cpPhoneTitle = cpPhoneTitle;
    this.cpPhoneValue = cpPhoneValue;
    this.sure = sure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false gives the root the container's layout params;
    // the explicit addView then does the attaching.
    View root = inflater.inflate(R.layout.dialog_cp_income, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpIncomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Ten lookups run in this fixed order, and the first null ends the block. For example, if
    // cp_phone_title and tv_sure are both absent, id equals cp_phone_title at the break, so that
    // is the id reported.
    missingId: {
      id = R.id.cp_duration_title;
      TextView cpDurationTitle = rootView.findViewById(id);
      if (cpDurationTitle == null) {
        break missingId;
      }

      id = R.id.cp_duration_value;
      TextView cpDurationValue = rootView.findViewById(id);
      if (cpDurationValue == null) {
        break missingId;
      }

      id = R.id.cp_gift_title;
      TextView cpGiftTitle = rootView.findViewById(id);
      if (cpGiftTitle == null) {
        break missingId;
      }

      id = R.id.cp_gift_value;
      TextView cpGiftValue = rootView.findViewById(id);
      if (cpGiftValue == null) {
        break missingId;
      }

      id = R.id.cp_income_avatar;
      SimpleDraweeView cpIncomeAvatar = rootView.findViewById(id);
      if (cpIncomeAvatar == null) {
        break missingId;
      }

      id = R.id.cp_income_nickname;
      TextView cpIncomeNickname = rootView.findViewById(id);
      if (cpIncomeNickname == null) {
        break missingId;
      }

      id = R.id.cp_income_title;
      TextView cpIncomeTitle = rootView.findViewById(id);
      if (cpIncomeTitle == null) {
        break missingId;
      }

      id = R.id.cp_phone_title;
      TextView cpPhoneTitle = rootView.findViewById(id);
      if (cpPhoneTitle == null) {
        break missingId;
      }

      id = R.id.cp_phone_value;
      TextView cpPhoneValue = rootView.findViewById(id);
      if (cpPhoneValue == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a RelativeLayout.
      return new DialogCpIncomeBinding((RelativeLayout) rootView, cpDurationTitle, cpDurationValue,
          cpGiftTitle, cpGiftValue, cpIncomeAvatar, cpIncomeNickname, cpIncomeTitle, cpPhoneTitle,
          cpPhoneValue, sure);
    }
    // Converts the failing integer id into its package-qualified resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
