package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.UserVerifyView;
import com.facebook.drawee.view.SimpleDraweeView;

import com.banyutj.tj.R;

/**
 * Views of layout_record_item.
 */
public final class LayoutRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final UserVerifyView verifyView;

  @NonNull
  public final TextView recordItemNickname;

  @NonNull
  public final TextView recordItemDesc;

  @NonNull
  public final SimpleDraweeView recordLivingRightIcon;

  @NonNull
  public final TextView recordLivingRightText;

  @NonNull
  public final TextView recordItemTime;

  @NonNull
  public final TextView recordItemStatus;

  private LayoutRecordItemBinding(@NonNull LinearLayout rootView, @NonNull UserAvatarView avatar, @NonNull UserVerifyView verifyView, @NonNull TextView recordItemNickname, @NonNull TextView recordItemDesc, @NonNull SimpleDraweeView recordLivingRightIcon, @NonNull TextView recordLivingRightText, @NonNull TextView recordItemTime, @NonNull TextView recordItemStatus) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.verifyView = verifyView;
    this.recordItemNickname = recordItemNickname;
    this.recordItemDesc = recordItemDesc;
    this.recordLivingRightIcon = recordLivingRightIcon;
    this.recordLivingRightText = recordLivingRightText;
    this.recordItemTime = recordItemTime;
    this.recordItemStatus = recordItemStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.record_item_avatar;
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.record_item_verify;
      UserVerifyView verifyView = rootView.findViewById(id);
      if (verifyView == null) {
        break missingId;
      }

      id = R.id.record_item_nickname;
      TextView recordItemNickname = rootView.findViewById(id);
      if (recordItemNickname == null) {
        break missingId;
      }

      id = R.id.record_item_desc;
      TextView recordItemDesc = rootView.findViewById(id);
      if (recordItemDesc == null) {
        break missingId;
      }

      id = R.id.record_living_right_icon;
      SimpleDraweeView recordLivingRightIcon = rootView.findViewById(id);
      if (recordLivingRightIcon == null) {
        break missingId;
      }

      id = R.id.record_living_right_text;
      TextView recordLivingRightText = rootView.findViewById(id);
      if (recordLivingRightText == null) {
        break missingId;
      }

      id = R.id.record_item_time;
      TextView recordItemTime = rootView.findViewById(id);
      if (recordItemTime == null) {
        break missingId;
      }

      id = R.id.record_item_status;
      TextView recordItemStatus = rootView.findViewById(id);
      if (recordItemStatus == null) {
        break missingId;
      }

      return new LayoutRecordItemBinding((LinearLayout) rootView, avatar, verifyView, recordItemNickname, recordItemDesc, recordLivingRightIcon, recordLivingRightText, recordItemTime, recordItemStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
