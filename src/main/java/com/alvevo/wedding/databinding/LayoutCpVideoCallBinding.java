package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.alvevo.wedding.user.ui.SexAgeTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

/**
 * Binds layout_cp_video_call (a <merge> layout: the parent is the root).
 */
public final class LayoutCpVideoCallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView cpAvatar;

  @NonNull
  public final SexAgeTextView cpSexAge;

  @NonNull
  public final ConstraintLayout cpVideoCallActionLeft;

  @NonNull
  public final ConstraintLayout cpVideoCallActionRight;

  @NonNull
  public final TextView cpVideoCallBottomTips;

  @NonNull
  public final TextView cpVideoCallTips;

  @NonNull
  public final TextView cpVideoNickname;

  @NonNull
  public final TextView tvVideoCallAccept;

  @NonNull
  public final TextView videoCallFreeIcon;

  @NonNull
  public final TextView tvVideoCallReject;

  private LayoutCpVideoCallBinding(@NonNull View rootView, @NonNull SimpleDraweeView cpAvatar, @NonNull SexAgeTextView cpSexAge, @NonNull ConstraintLayout cpVideoCallActionLeft, @NonNull ConstraintLayout cpVideoCallActionRight, @NonNull TextView cpVideoCallBottomTips, @NonNull TextView cpVideoCallTips, @NonNull TextView cpVideoNickname, @NonNull TextView tvVideoCallAccept, @NonNull TextView videoCallFreeIcon, @NonNull TextView tvVideoCallReject) {
    this.rootView = rootView;
    this.cpAvatar = cpAvatar;
    this.cpSexAge = cpSexAge;
    this.cpVideoCallActionLeft = cpVideoCallActionLeft;
    this.cpVideoCallActionRight = cpVideoCallActionRight;
    this.cpVideoCallBottomTips = cpVideoCallBottomTips;
    this.cpVideoCallTips = cpVideoCallTips;
    this.cpVideoNickname = cpVideoNickname;
    this.tvVideoCallAccept = tvVideoCallAccept;
    this.videoCallFreeIcon = videoCallFreeIcon;
    this.tvVideoCallReject = tvVideoCallReject;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_cp_video_call, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCpVideoCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cp_avatar;
      SimpleDraweeView cpAvatar = rootView.findViewById(id);
      if (cpAvatar == null) {
        break missingId;
      }

      id = R.id.cp_sex_age;
      SexAgeTextView cpSexAge = rootView.findViewById(id);
      if (cpSexAge == null) {
        break missingId;
      }

      id = R.id.cp_video_call_action_left;
      ConstraintLayout cpVideoCallActionLeft = rootView.findViewById(id);
      if (cpVideoCallActionLeft == null) {
        break missingId;
      }

      id = R.id.cp_video_call_action_right;
      ConstraintLayout cpVideoCallActionRight = rootView.findViewById(id);
      if (cpVideoCallActionRight == null) {
        break missingId;
      }

      id = R.id.cp_video_call_bottom_tips;
      TextView cpVideoCallBottomTips = rootView.findViewById(id);
      if (cpVideoCallBottomTips == null) {
        break missingId;
      }

      id = R.id.cp_video_call_tips;
      TextView cpVideoCallTips = rootView.findViewById(id);
      if (cpVideoCallTips == null) {
        break missingId;
      }

      id = R.id.cp_video_nickname;
      TextView cpVideoNickname = rootView.findViewById(id);
      if (cpVideoNickname == null) {
        break missingId;
      }

      id = R.id.tv_video_call_accept;
      TextView tvVideoCallAccept = rootView.findViewById(id);
      if (tvVideoCallAccept == null) {
        break missingId;
      }

      id = R.id.video_call_free_icon;
      TextView videoCallFreeIcon = rootView.findViewById(id);
      if (videoCallFreeIcon == null) {
        break missingId;
      }

      id = R.id.tv_video_call_reject;
      TextView tvVideoCallReject = rootView.findViewById(id);
      if (tvVideoCallReject == null) {
        break missingId;
      }

      return new LayoutCpVideoCallBinding(rootView, cpAvatar, cpSexAge, cpVideoCallActionLeft, cpVideoCallActionRight, cpVideoCallBottomTips, cpVideoCallTips, cpVideoNickname, tvVideoCallAccept, videoCallFreeIcon, tvVideoCallReject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
