/*
 * Binds the fifteen views of the in-call audio layout to typed fields, including the duration,
 * mute, hands-free and gift controls and several warning views. inflate adds the layout's views
 * into a required parent and binds against that parent, and bind also accepts an already inflated
 * view. Lookups run by id in a fixed order and stop at the first missing view with an exception
 * naming its id. Several ids, cp_audio_avatar, cp_audio_nickname and cp_sex_age, are the same
 * constants LayoutCpAudioCallBinding looks up.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.lormera.cp.ui.BalanceNotEnoughTipView;
import com.lormera.cp.ui.CPBalanceWarningView;
import com.lormera.cp.ui.CPFreeCallTimeWarningView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.user.ui.SexAgeTextView;

import java.util.Objects;

public final class LayoutCpAudioReceiveBinding implements ViewBinding {
  /**
   * The view given to bind; after inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BalanceNotEnoughTipView balanceNotEnoughTipView;

  @NonNull
  public final SimpleDraweeView cpAudioAvatar;

  @NonNull
  public final TextView cpAudioDuration;

  @NonNull
  public final TextView cpAudioFreehand;

  @NonNull
  public final TextView cpAudioGift;

  @NonNull
  public final ImageView cpAudioMinimize;

  @NonNull
  public final TextView cpAudioMute;

  @NonNull
  public final TextView cpAudioNickname;

  @NonNull
  public final RelativeLayout cpAudioTopLayout;

  @NonNull
  public final ImageView cpAudioTopReport;

  @NonNull
  public final CPBalanceWarningView cpBalanceWarning;

  @NonNull
  public final TextView cpBottomHangupMale;

  @NonNull
  public final CPFreeCallTimeWarningView cpFreeTimeWarning;

  @NonNull
  public final SexAgeTextView cpSexAge;

  @NonNull
  public final TextView tvLinkWarningTip;

  /**
   * Private, so every instance comes from bind with all fifteen views already checked for null.
   */
  private LayoutCpAudioReceiveBinding(@NonNull View rootView,
      @NonNull BalanceNotEnoughTipView balanceNotEnoughTipView,
      @NonNull SimpleDraweeView cpAudioAvatar, @NonNull TextView cpAudioDuration,
      @NonNull TextView cpAudioFreehand, @NonNull TextView cpAudioGift,
      @NonNull ImageView cpAudioMinimize, @NonNull TextView cpAudioMute,
      @NonNull TextView cpAudioNickname, @NonNull RelativeLayout cpAudioTopLayout,
      @NonNull ImageView cpAudioTopReport, @NonNull CPBalanceWarningView cpBalanceWarning,
      @NonNull TextView cpBottomHangupMale,
      @NonNull CPFreeCallTimeWarningView cpFreeTimeWarning, @NonNull SexAgeTextView cpSexAge,
      @NonNull TextView tvLinkWarningTip) {
    this.rootView = rootView;
    this.balanceNotEnoughTipView = balanceNotEnoughTipView;
    this.cpAudioAvatar = cpAudioAvatar;
    this.cpAudioDuration = cpAudioDuration;
    this.cpAudioFreehand = cpAudioFreehand;
    this.cpAudioGift = cpAudioGift;
    this.cpAudioMinimize = cpAudioMinimize;
    this.cpAudioMute = cpAudioMute;
    this.cpAudioNickname = cpAudioNickname;
    this.cpAudioTopLayout = cpAudioTopLayout;
    this.cpAudioTopReport = cpAudioTopReport;
    this.cpBalanceWarning = cpBalanceWarning;
    this.cpBottomHangupMale = cpBottomHangupMale;
    this.cpFreeTimeWarning = cpFreeTimeWarning;
    this.cpSexAge = cpSexAge;
    this.tvLinkWarningTip = tvLinkWarningTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException with message "parent" on a null parent, before anything is
   * inflated. The layout's views are attached to parent by the two-argument inflate call.
   */
  @NonNull
  public static LayoutCpAudioReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_cp_audio_receive, parent);
    // Lookups then search all of parent. If the audio call layout shares this parent, the shared
    // ids such as cp_audio_avatar resolve to whichever match the depth-first search reaches first.
    return bind(parent);
  }

  @NonNull
  public static LayoutCpAudioReceiveBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the error path knows which view was absent.
    int id;
    // Leaving the block by break bypasses the return, so reaching the return proves all fifteen
    // views exist.
    missingId: {
      id = R.id.balance_not_enough_tip_view;
      // The generic result is cast to BalanceNotEnoughTipView, so a view with this id but a
      // different class throws ClassCastException instead of the missing-view error.
      BalanceNotEnoughTipView balanceNotEnoughTipView = rootView.findViewById(id);
      if (balanceNotEnoughTipView == null) {
        break missingId;
      }

      id = R.id.cp_audio_avatar;
      SimpleDraweeView cpAudioAvatar = rootView.findViewById(id);
      if (cpAudioAvatar == null) {
        break missingId;
      }

      id = R.id.cp_audio_duration;
      TextView cpAudioDuration = rootView.findViewById(id);
      if (cpAudioDuration == null) {
        break missingId;
      }

      id = R.id.cp_audio_freehand;
      TextView cpAudioFreehand = rootView.findViewById(id);
      if (cpAudioFreehand == null) {
        break missingId;
      }

      id = R.id.cp_audio_gift;
      TextView cpAudioGift = rootView.findViewById(id);
      if (cpAudioGift == null) {
        break missingId;
      }

      id = R.id.cp_audio_minimize;
      ImageView cpAudioMinimize = rootView.findViewById(id);
      if (cpAudioMinimize == null) {
        break missingId;
      }

      id = R.id.cp_audio_mute;
      TextView cpAudioMute = rootView.findViewById(id);
      if (cpAudioMute == null) {
        break missingId;
      }

      id = R.id.cp_audio_nickname;
      TextView cpAudioNickname = rootView.findViewById(id);
      if (cpAudioNickname == null) {
        break missingId;
      }

      id = R.id.cp_audio_top_layout;
      RelativeLayout cpAudioTopLayout = rootView.findViewById(id);
      if (cpAudioTopLayout == null) {
        break missingId;
      }

      id = R.id.cp_audio_top_report;
      ImageView cpAudioTopReport = rootView.findViewById(id);
      if (cpAudioTopReport == null) {
        break missingId;
      }

      id = R.id.cp_balance_warning;
      // Same cast rule for the custom warning view: the id alone is not enough, the found view
      // also has to be a CPBalanceWarningView.
      CPBalanceWarningView cpBalanceWarning = rootView.findViewById(id);
      if (cpBalanceWarning == null) {
        break missingId;
      }

      id = R.id.cp_bottom_hangup_male;
      TextView cpBottomHangupMale = rootView.findViewById(id);
      if (cpBottomHangupMale == null) {
        break missingId;
      }

      id = R.id.cp_free_time_warning;
      CPFreeCallTimeWarningView cpFreeTimeWarning = rootView.findViewById(id);
      if (cpFreeTimeWarning == null) {
        break missingId;
      }

      id = R.id.cp_sex_age;
      SexAgeTextView cpSexAge = rootView.findViewById(id);
      if (cpSexAge == null) {
        break missingId;
      }

      id = R.id.tv_link_warning_tip;
      TextView tvLinkWarningTip = rootView.findViewById(id);
      if (tvLinkWarningTip == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Many neighbouring parameters are TextViews, for
      // example duration, freehand and gift, so a misplaced one would compile and bind the wrong
      // view.
      return new LayoutCpAudioReceiveBinding(rootView, balanceNotEnoughTipView, cpAudioAvatar,
          cpAudioDuration, cpAudioFreehand, cpAudioGift, cpAudioMinimize, cpAudioMute,
          cpAudioNickname, cpAudioTopLayout, cpAudioTopReport, cpBalanceWarning, cpBottomHangupMale,
          cpFreeTimeWarning, cpSexAge, tvLinkWarningTip);
    }
    // For example, a missing tv_link_warning_tip leaves id at that value, and the message ends in
    // ":id/tv_link_warning_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
