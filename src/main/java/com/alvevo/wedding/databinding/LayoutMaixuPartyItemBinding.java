package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

/**
 * Binds layout_maixu_party_item.
 */
public final class LayoutMaixuPartyItemBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final SimpleDraweeView userAvatar;
  public final View userMask;
  public final TextView userStatus;
  public final LottieAnimationView linkVoiceAnim;
  public final LinearLayout userInfoContainer;
  public final TextView userInfo;
  public final ImageView userInfoVoice;

  private LayoutMaixuPartyItemBinding(RelativeLayout rootView, SimpleDraweeView userAvatar, View userMask, TextView userStatus, LottieAnimationView linkVoiceAnim, LinearLayout userInfoContainer, TextView userInfo, ImageView userInfoVoice) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userMask = userMask;
    this.userStatus = userStatus;
    this.linkVoiceAnim = linkVoiceAnim;
    this.userInfoContainer = userInfoContainer;
    this.userInfo = userInfo;
    this.userInfoVoice = userInfoVoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMaixuPartyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMaixuPartyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_maixu_party_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMaixuPartyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_avatar;
      SimpleDraweeView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) break missingId;
      id = R.id.user_mask;
      View userMask = rootView.findViewById(id);
      if (userMask == null) break missingId;
      id = R.id.user_status;
      TextView userStatus = rootView.findViewById(id);
      if (userStatus == null) break missingId;
      id = R.id.link_voice_anim;
      LottieAnimationView linkVoiceAnim = rootView.findViewById(id);
      if (linkVoiceAnim == null) break missingId;
      id = R.id.user_info_container;
      LinearLayout userInfoContainer = rootView.findViewById(id);
      if (userInfoContainer == null) break missingId;
      id = R.id.user_info;
      TextView userInfo = rootView.findViewById(id);
      if (userInfo == null) break missingId;
      id = R.id.user_info_voice;
      ImageView userInfoVoice = rootView.findViewById(id);
      if (userInfoVoice == null) break missingId;
      return new LayoutMaixuPartyItemBinding((RelativeLayout) rootView, userAvatar, userMask, userStatus, linkVoiceAnim, userInfoContainer, userInfo, userInfoVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
