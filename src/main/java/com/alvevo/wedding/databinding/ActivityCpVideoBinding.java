package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.avatar.RectAvatarView;
import com.alvevo.wedding.user.ui.UserVerifyView;
import com.alvevo.wedding.video.QHVideoPlayView;
import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lormera.cp.ui.GestureView;

/**
 * Binds activity_cp_video: the ring video of a recommended user over the big avatar, with the profile, call and chat buttons.
 */
public final class ActivityCpVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final View allProfileButton;
  @NonNull
  public final RectAvatarView avatarView;
  @NonNull
  public final View chatButton;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final SimpleDraweeView cpVideoBigAvatar;
  @NonNull
  public final TextView cpVideoDesc;
  @NonNull
  public final TextView cpVideoNickname;
  @NonNull
  public final ImageView galleryVideoStatus;
  @NonNull
  public final GestureView playButton;
  @NonNull
  public final TopBar titleBar;
  @NonNull
  public final View videoCallButton;
  @NonNull
  public final QHVideoPlayView videoView;
  @NonNull
  public final View voiceCallButton;
  @NonNull
  public final UserVerifyView zhenrenVerifiedView;
  private ActivityCpVideoBinding(@NonNull FrameLayout rootView, @NonNull View allProfileButton, @NonNull RectAvatarView avatarView, @NonNull View chatButton, @NonNull LinearLayout contentLayout, @NonNull SimpleDraweeView cpVideoBigAvatar, @NonNull TextView cpVideoDesc, @NonNull TextView cpVideoNickname, @NonNull ImageView galleryVideoStatus, @NonNull GestureView playButton, @NonNull TopBar titleBar, @NonNull View videoCallButton, @NonNull QHVideoPlayView videoView, @NonNull View voiceCallButton, @NonNull UserVerifyView zhenrenVerifiedView) {
    this.rootView = rootView;
    this.allProfileButton = allProfileButton;
    this.avatarView = avatarView;
    this.chatButton = chatButton;
    this.contentLayout = contentLayout;
    this.cpVideoBigAvatar = cpVideoBigAvatar;
    this.cpVideoDesc = cpVideoDesc;
    this.cpVideoNickname = cpVideoNickname;
    this.galleryVideoStatus = galleryVideoStatus;
    this.playButton = playButton;
    this.titleBar = titleBar;
    this.videoCallButton = videoCallButton;
    this.videoView = videoView;
    this.voiceCallButton = voiceCallButton;
    this.zhenrenVerifiedView = zhenrenVerifiedView;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ActivityCpVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityCpVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cp_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ActivityCpVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.all_profile_button;
      View allProfileButton = rootView.findViewById(id);
      if (allProfileButton == null) {
        break missingId;
      }
      id = R.id.avatar_view;
      RectAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.chat_button;
      View chatButton = rootView.findViewById(id);
      if (chatButton == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.cp_video_big_avatar;
      SimpleDraweeView cpVideoBigAvatar = rootView.findViewById(id);
      if (cpVideoBigAvatar == null) {
        break missingId;
      }
      id = R.id.cp_video_desc;
      TextView cpVideoDesc = rootView.findViewById(id);
      if (cpVideoDesc == null) {
        break missingId;
      }
      id = R.id.cp_video_nickname;
      TextView cpVideoNickname = rootView.findViewById(id);
      if (cpVideoNickname == null) {
        break missingId;
      }
      id = R.id.gallery_video_status;
      ImageView galleryVideoStatus = rootView.findViewById(id);
      if (galleryVideoStatus == null) {
        break missingId;
      }
      id = R.id.play_button;
      GestureView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }
      id = R.id.title_bar;
      TopBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.video_call_button;
      View videoCallButton = rootView.findViewById(id);
      if (videoCallButton == null) {
        break missingId;
      }
      id = R.id.video_view;
      QHVideoPlayView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }
      id = R.id.voice_call_button;
      View voiceCallButton = rootView.findViewById(id);
      if (voiceCallButton == null) {
        break missingId;
      }
      id = R.id.zhenren_verified_view;
      UserVerifyView zhenrenVerifiedView = rootView.findViewById(id);
      if (zhenrenVerifiedView == null) {
        break missingId;
      }
      return new ActivityCpVideoBinding((FrameLayout) rootView, allProfileButton, avatarView, chatButton, contentLayout, cpVideoBigAvatar, cpVideoDesc, cpVideoNickname, galleryVideoStatus, playButton, titleBar, videoCallButton, videoView, voiceCallButton, zhenrenVerifiedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
