package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alvevo.wedding.avatar.UserAvatarView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

/**
 * Binds item_hongbao_topuser.
 */
public final class ItemHongbaoTopuserBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final UserAvatarView hongbaoTopuserAvatar;
  public final TextView hongbaoTopuserName;
  public final TextView hongbaoTopuserWish;

  private ItemHongbaoTopuserBinding(LinearLayout rootView, UserAvatarView hongbaoTopuserAvatar, TextView hongbaoTopuserName, TextView hongbaoTopuserWish) {
    this.rootView = rootView;
    this.hongbaoTopuserAvatar = hongbaoTopuserAvatar;
    this.hongbaoTopuserName = hongbaoTopuserName;
    this.hongbaoTopuserWish = hongbaoTopuserWish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHongbaoTopuserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHongbaoTopuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hongbao_topuser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHongbaoTopuserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hongbao_topuser_avatar;
      UserAvatarView hongbaoTopuserAvatar = rootView.findViewById(id);
      if (hongbaoTopuserAvatar == null) break missingId;
      id = R.id.hongbao_topuser_name;
      TextView hongbaoTopuserName = rootView.findViewById(id);
      if (hongbaoTopuserName == null) break missingId;
      id = R.id.hongbao_topuser_wish;
      TextView hongbaoTopuserWish = rootView.findViewById(id);
      if (hongbaoTopuserWish == null) break missingId;
      return new ItemHongbaoTopuserBinding((LinearLayout) rootView, hongbaoTopuserAvatar, hongbaoTopuserName, hongbaoTopuserWish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
