package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class MessageAdapterBaseItemBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final SimpleDraweeView leftUserIconView;

  @NonNull
  public final SimpleDraweeView rightUserIconView;

  @NonNull
  public final LinearLayout msgContentLlWeight;

  @NonNull
  public final FrameLayout msgContentContainer;

  @NonNull
  public final TextView msgBottomTips;

  @NonNull
  public final View soundUnreadIndicator;

  @NonNull
  public final ProgressBar messageSendingPb;

  @NonNull
  public final ImageView messageFailedIv;

  private MessageAdapterBaseItemBinding(@NonNull ViewGroup rootView, @NonNull SimpleDraweeView leftUserIconView, @NonNull SimpleDraweeView rightUserIconView, @NonNull LinearLayout msgContentLlWeight, @NonNull FrameLayout msgContentContainer, @NonNull TextView msgBottomTips, @NonNull View soundUnreadIndicator, @NonNull ProgressBar messageSendingPb, @NonNull ImageView messageFailedIv) {
    this.rootView = rootView;
    this.leftUserIconView = leftUserIconView;
    this.rightUserIconView = rightUserIconView;
    this.msgContentLlWeight = msgContentLlWeight;
    this.msgContentContainer = msgContentContainer;
    this.msgBottomTips = msgBottomTips;
    this.soundUnreadIndicator = soundUnreadIndicator;
    this.messageSendingPb = messageSendingPb;
    this.messageFailedIv = messageFailedIv;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterBaseItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.message_adapter_base_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageAdapterBaseItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.left_user_icon_view;
    SimpleDraweeView leftUserIconView = rootView.findViewById(id);
    if (leftUserIconView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.right_user_icon_view;
    SimpleDraweeView rightUserIconView = rootView.findViewById(id);
    if (rightUserIconView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.msg_content_ll_weight;
    LinearLayout msgContentLlWeight = rootView.findViewById(id);
    if (msgContentLlWeight == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.msg_content_container;
    FrameLayout msgContentContainer = rootView.findViewById(id);
    if (msgContentContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.msg_bottom_tips;
    TextView msgBottomTips = rootView.findViewById(id);
    if (msgBottomTips == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.sound_unread_indicator;
    View soundUnreadIndicator = rootView.findViewById(id);
    if (soundUnreadIndicator == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.message_sending_pb;
    ProgressBar messageSendingPb = rootView.findViewById(id);
    if (messageSendingPb == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.message_failed_iv;
    ImageView messageFailedIv = rootView.findViewById(id);
    if (messageFailedIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new MessageAdapterBaseItemBinding((ViewGroup) rootView, leftUserIconView, rightUserIconView, msgContentLlWeight, msgContentContainer, msgBottomTips, soundUnreadIndicator, messageSendingPb, messageFailedIv);
  }
}
