/*
 * Binds the fourteen views of the audio call screen layout, including the avatar, nickname, tip
 * texts and the accept and reject controls, to typed fields. inflate adds the layout's views into
 * a required parent and binds against that parent. A caller can also pass an already inflated view
 * straight to bind. bind looks up each view by id in a fixed order and either builds the binding
 * or throws, naming the first id it could not find. getRoot returns the view bind was given.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.user.ui.SexAgeTextView;

import java.util.Objects;

public final class LayoutCpAudioCallBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, so the binding does not own the root and its
   * layout params.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView audioCallFreeIcon;

  @NonNull
  public final SimpleDraweeView cpAudioAvatar;

  @NonNull
  public final ConstraintLayout cpAudioAvatarContainer;

  @NonNull
  public final ConstraintLayout cpAudioBottomCallAction;

  @NonNull
  public final ConstraintLayout cpAudioCallActionLeft;

  @NonNull
  public final ConstraintLayout cpAudioCallActionRight;

  @NonNull
  public final TextView cpAudioCallTimeoutTips;

  @NonNull
  public final TextView cpAudioCallTips;

  @NonNull
  public final TextView cpAudioNickname;

  @NonNull
  public final SexAgeTextView cpSexAge;

  @NonNull
  public final ImageView imgAudioCallAccept;

  @NonNull
  public final ImageView imgAudioCallReject;

  @NonNull
  public final TextView tvAudioCallReject;

  @NonNull
  public final TextView tvAudioCallAccept;

  /**
   * Private, so the only way to get an instance is through bind, after all fourteen lookups have
   * succeeded.
   */
  private LayoutCpAudioCallBinding(@NonNull View rootView, @NonNull TextView audioCallFreeIcon,
      @NonNull SimpleDraweeView cpAudioAvatar,
      @NonNull ConstraintLayout cpAudioAvatarContainer,
      @NonNull ConstraintLayout cpAudioBottomCallAction,
      @NonNull ConstraintLayout cpAudioCallActionLeft,
      @NonNull ConstraintLayout cpAudioCallActionRight,
      @NonNull TextView cpAudioCallTimeoutTips, @NonNull TextView cpAudioCallTips,
      @NonNull TextView cpAudioNickname, @NonNull SexAgeTextView cpSexAge,
      @NonNull ImageView imgAudioCallAccept, @NonNull ImageView imgAudioCallReject,
      @NonNull TextView tvAudioCallReject, @NonNull TextView tvAudioCallAccept) {
    this.rootView = rootView;
    this.audioCallFreeIcon = audioCallFreeIcon;
    this.cpAudioAvatar = cpAudioAvatar;
    this.cpAudioAvatarContainer = cpAudioAvatarContainer;
    this.cpAudioBottomCallAction = cpAudioBottomCallAction;
    this.cpAudioCallActionLeft = cpAudioCallActionLeft;
    this.cpAudioCallActionRight = cpAudioCallActionRight;
    this.cpAudioCallTimeoutTips = cpAudioCallTimeoutTips;
    this.cpAudioCallTips = cpAudioCallTips;
    this.cpAudioNickname = cpAudioNickname;
    this.cpSexAge = cpSexAge;
    this.imgAudioCallAccept = imgAudioCallAccept;
    this.imgAudioCallReject = imgAudioCallReject;
    this.tvAudioCallReject = tvAudioCallReject;
    this.tvAudioCallAccept = tvAudioCallAccept;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent and fails fast with the message "parent". The two-argument inflate
   * attaches the layout's views to parent, so nothing is returned for the caller to add.
   */
  @NonNull
  public static LayoutCpAudioCallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_cp_audio_call, parent);
    // bind receives parent, so lookups cover every view under parent, not just the ones this
    // layout added. The ids have to be unique there for the intended views to be found.
    return bind(parent);
  }

  @NonNull
  public static LayoutCpAudioCallBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, which is what the error path reports after a
    // break.
    int id;
    // Each break leaves the block without reaching the return, so control falls to the exception
    // below.
    missingId: {
      id = R.id.audio_call_free_icon;
      TextView audioCallFreeIcon = rootView.findViewById(id);
      if (audioCallFreeIcon == null) {
        break missingId;
      }

      id = R.id.cp_audio_avatar;
      // findViewById matches rootView itself or any descendant. A match of another class fails
      // with ClassCastException when cast to SimpleDraweeView, not with the missing-view message.
      SimpleDraweeView cpAudioAvatar = rootView.findViewById(id);
      if (cpAudioAvatar == null) {
        break missingId;
      }

      id = R.id.cp_audio_avatar_container;
      ConstraintLayout cpAudioAvatarContainer = rootView.findViewById(id);
      if (cpAudioAvatarContainer == null) {
        break missingId;
      }

      id = R.id.cp_audio_bottom_call_action;
      ConstraintLayout cpAudioBottomCallAction = rootView.findViewById(id);
      if (cpAudioBottomCallAction == null) {
        break missingId;
      }

      id = R.id.cp_audio_call_action_left;
      ConstraintLayout cpAudioCallActionLeft = rootView.findViewById(id);
      if (cpAudioCallActionLeft == null) {
        break missingId;
      }

      id = R.id.cp_audio_call_action_right;
      ConstraintLayout cpAudioCallActionRight = rootView.findViewById(id);
      if (cpAudioCallActionRight == null) {
        break missingId;
      }

      id = R.id.cp_audio_call_timeout_tips;
      TextView cpAudioCallTimeoutTips = rootView.findViewById(id);
      if (cpAudioCallTimeoutTips == null) {
        break missingId;
      }

      id = R.id.cp_audio_call_tips;
      TextView cpAudioCallTips = rootView.findViewById(id);
      if (cpAudioCallTips == null) {
        break missingId;
      }

      id = R.id.cp_audio_nickname;
      TextView cpAudioNickname = rootView.findViewById(id);
      if (cpAudioNickname == null) {
        break missingId;
      }

      id = R.id.cp_sex_age;
      SexAgeTextView cpSexAge = rootView.findViewById(id);
      if (cpSexAge == null) {
        break missingId;
      }

      id = R.id.img_audio_call_accept;
      ImageView imgAudioCallAccept = rootView.findViewById(id);
      if (imgAudioCallAccept == null) {
        break missingId;
      }

      id = R.id.img_audio_call_reject;
      ImageView imgAudioCallReject = rootView.findViewById(id);
      if (imgAudioCallReject == null) {
        break missingId;
      }

      id = R.id.tv_audio_call_reject;
      TextView tvAudioCallReject = rootView.findViewById(id);
      if (tvAudioCallReject == null) {
        break missingId;
      }

      // The field tvAudioCallAccept is found under the id tv_auido_call_accept. The id and the
      // field are spelled differently, so searching resources for the field name will not locate
      // this id.
      id = R.id.tv_auido_call_accept;
      TextView tvAudioCallAccept = rootView.findViewById(id);
      if (tvAudioCallAccept == null) {
        break missingId;
      }

      // Order has to match the constructor exactly. The last four arguments are two ImageViews
      // followed by two TextViews, and reject comes before accept in each pair, so a swapped pair
      // would compile yet bind the opposite control.
      return new LayoutCpAudioCallBinding(rootView, audioCallFreeIcon, cpAudioAvatar,
          cpAudioAvatarContainer, cpAudioBottomCallAction, cpAudioCallActionLeft,
          cpAudioCallActionRight, cpAudioCallTimeoutTips, cpAudioCallTips, cpAudioNickname,
          cpSexAge, imgAudioCallAccept, imgAudioCallReject, tvAudioCallReject, tvAudioCallAccept);
    }
    // getResourceName gives the full "package:type/entry" name. A missing cp_sex_age, for
    // instance, produces a message ending in ":id/cp_sex_age".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
