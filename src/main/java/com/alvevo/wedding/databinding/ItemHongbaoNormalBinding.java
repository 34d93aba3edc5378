package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.GenderAgeView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

/**
 * Binds item_hongbao_normal.
 */
public final class ItemHongbaoNormalBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final UserAvatarView userAvatarView;
  public final TextView tvNickname;
  public final GenderAgeView genderAgeView;
  public final UserVerifyView userVerifyView;
  public final UserLevelView levelPlateView;
  public final UserPlateView namePlateView;
  public final TextView hongbaoValue;
  public final TextView hongbaoBest;

  private ItemHongbaoNormalBinding(LinearLayout rootView, UserAvatarView userAvatarView, TextView tvNickname, GenderAgeView genderAgeView, UserVerifyView userVerifyView, UserLevelView levelPlateView, UserPlateView namePlateView, TextView hongbaoValue, TextView hongbaoBest) {
    this.rootView = rootView;
    this.userAvatarView = userAvatarView;
    this.tvNickname = tvNickname;
    this.genderAgeView = genderAgeView;
    this.userVerifyView = userVerifyView;
    this.levelPlateView = levelPlateView;
    this.namePlateView = namePlateView;
    this.hongbaoValue = hongbaoValue;
    this.hongbaoBest = hongbaoBest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHongbaoNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHongbaoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hongbao_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHongbaoNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_avatar_view;
      UserAvatarView userAvatarView = rootView.findViewById(id);
      if (userAvatarView == null) break missingId;
      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) break missingId;
      id = R.id.gender_age_view;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) break missingId;
      id = R.id.user_verify_view;
      UserVerifyView userVerifyView = rootView.findViewById(id);
      if (userVerifyView == null) break missingId;
      id = R.id.level_plate_view;
      UserLevelView levelPlateView = rootView.findViewById(id);
      if (levelPlateView == null) break missingId;
      id = R.id.name_plate_view;
      UserPlateView namePlateView = rootView.findViewById(id);
      if (namePlateView == null) break missingId;
      id = R.id.hongbao_value;
      TextView hongbaoValue = rootView.findViewById(id);
      if (hongbaoValue == null) break missingId;
      id = R.id.hongbao_best;
      TextView hongbaoBest = rootView.findViewById(id);
      if (hongbaoBest == null) break missingId;
      return new ItemHongbaoNormalBinding((LinearLayout) rootView, userAvatarView, tvNickname, genderAgeView, userVerifyView, levelPlateView, namePlateView, hongbaoValue, hongbaoBest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
