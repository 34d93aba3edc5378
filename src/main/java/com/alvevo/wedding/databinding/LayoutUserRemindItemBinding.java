package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.avatar.RectAvatarView;
import com.banyutj.tj.R;

/**
 * Holds the views of R.layout.layout_user_remind_item.
 */
public final class LayoutUserRemindItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RectAvatarView remindAvatar;

  @NonNull
  public final TextView remindNickname;

  @NonNull
  public final TextView remindType;

  @NonNull
  public final TextView remindTime;

  private LayoutUserRemindItemBinding(@NonNull LinearLayout rootView, @NonNull RectAvatarView remindAvatar, @NonNull TextView remindNickname, @NonNull TextView remindType, @NonNull TextView remindTime) {
    this.rootView = rootView;
    this.remindAvatar = remindAvatar;
    this.remindNickname = remindNickname;
    this.remindType = remindType;
    this.remindTime = remindTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserRemindItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserRemindItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_remind_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserRemindItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.remind_avatar;
      RectAvatarView remindAvatar = rootView.findViewById(id);
      if (remindAvatar == null) {
        break missingId;
      }

      id = R.id.remind_nickname;
      TextView remindNickname = rootView.findViewById(id);
      if (remindNickname == null) {
        break missingId;
      }

      id = R.id.remind_type;
      TextView remindType = rootView.findViewById(id);
      if (remindType == null) {
        break missingId;
      }

      id = R.id.remind_time;
      TextView remindTime = rootView.findViewById(id);
      if (remindTime == null) {
        break missingId;
      }

      return new LayoutUserRemindItemBinding((LinearLayout) rootView, remindAvatar, remindNickname, remindType, remindTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
