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
import com.lormera.cp.ui.CPBalanceWarningView;
import com.lormera.cp.ui.CPFreeCallTimeWarningView;

import java.util.Objects;

/**
 * Binds layout_cp_video_receive (a <merge> layout: the parent is the root).
 */
public final class LayoutCpVideoReceiveBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CPBalanceWarningView balanceWarning;

  @NonNull
  public final TextView cpReceivedDuration;

  @NonNull
  public final RelativeLayout cpTopLayout;

  @NonNull
  public final TextView cpVideoBeauty;

  @NonNull
  public final TextView cpVideoBottomHangupMale;

  @NonNull
  public final TextView cpVideoClearScreen;

  @NonNull
  public final TextView cpVideoFanzhuan;

  @NonNull
  public final TextView cpVideoGift;

  @NonNull
  public final ImageView cpVideoMinimize;

  @NonNull
  public final ImageView cpVideoReport;

  @NonNull
  public final CPFreeCallTimeWarningView freeTimeWarning;

  @NonNull
  public final TextView tvLinkWarningTip;

  private LayoutCpVideoReceiveBinding(@NonNull View rootView, @NonNull CPBalanceWarningView balanceWarning, @NonNull TextView cpReceivedDuration, @NonNull RelativeLayout cpTopLayout, @NonNull TextView cpVideoBeauty, @NonNull TextView cpVideoBottomHangupMale, @NonNull TextView cpVideoClearScreen, @NonNull TextView cpVideoFanzhuan, @NonNull TextView cpVideoGift, @NonNull ImageView cpVideoMinimize, @NonNull ImageView cpVideoReport, @NonNull CPFreeCallTimeWarningView freeTimeWarning, @NonNull TextView tvLinkWarningTip) {
    this.rootView = rootView;
    this.balanceWarning = balanceWarning;
    this.cpReceivedDuration = cpReceivedDuration;
    this.cpTopLayout = cpTopLayout;
    this.cpVideoBeauty = cpVideoBeauty;
    this.cpVideoBottomHangupMale = cpVideoBottomHangupMale;
    this.cpVideoClearScreen = cpVideoClearScreen;
    this.cpVideoFanzhuan = cpVideoFanzhuan;
    this.cpVideoGift = cpVideoGift;
    this.cpVideoMinimize = cpVideoMinimize;
    this.cpVideoReport = cpVideoReport;
    this.freeTimeWarning = freeTimeWarning;
    this.tvLinkWarningTip = tvLinkWarningTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpVideoReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_cp_video_receive, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCpVideoReceiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.balance_warning;
      CPBalanceWarningView balanceWarning = rootView.findViewById(id);
      if (balanceWarning == null) {
        break missingId;
      }

      id = R.id.cp_received_duration;
      TextView cpReceivedDuration = rootView.findViewById(id);
      if (cpReceivedDuration == null) {
        break missingId;
      }

      id = R.id.cp_top_layout;
      RelativeLayout cpTopLayout = rootView.findViewById(id);
      if (cpTopLayout == null) {
        break missingId;
      }

      id = R.id.cp_video_beauty;
      TextView cpVideoBeauty = rootView.findViewById(id);
      if (cpVideoBeauty == null) {
        break missingId;
      }

      id = R.id.cp_video_bottom_hangup_male;
      TextView cpVideoBottomHangupMale = rootView.findViewById(id);
      if (cpVideoBottomHangupMale == null) {
        break missingId;
      }

      id = R.id.cp_video_clear_screen;
      TextView cpVideoClearScreen = rootView.findViewById(id);
      if (cpVideoClearScreen == null) {
        break missingId;
      }

      id = R.id.cp_video_fanzhuan;
      TextView cpVideoFanzhuan = rootView.findViewById(id);
      if (cpVideoFanzhuan == null) {
        break missingId;
      }

      id = R.id.cp_video_gift;
      TextView cpVideoGift = rootView.findViewById(id);
      if (cpVideoGift == null) {
        break missingId;
      }

      id = R.id.cp_video_minimize;
      ImageView cpVideoMinimize = rootView.findViewById(id);
      if (cpVideoMinimize == null) {
        break missingId;
      }

      id = R.id.cp_video_report;
      ImageView cpVideoReport = rootView.findViewById(id);
      if (cpVideoReport == null) {
        break missingId;
      }

      id = R.id.free_time_warning;
      CPFreeCallTimeWarningView freeTimeWarning = rootView.findViewById(id);
      if (freeTimeWarning == null) {
        break missingId;
      }

      id = R.id.tv_link_warning_tip;
      TextView tvLinkWarningTip = rootView.findViewById(id);
      if (tvLinkWarningTip == null) {
        break missingId;
      }

      return new LayoutCpVideoReceiveBinding(rootView, balanceWarning, cpReceivedDuration, cpTopLayout, cpVideoBeauty, cpVideoBottomHangupMale, cpVideoClearScreen, cpVideoFanzhuan, cpVideoGift, cpVideoMinimize, cpVideoReport, freeTimeWarning, tvLinkWarningTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
