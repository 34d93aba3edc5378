package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DialogSweetUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView unlockBg;

  @NonNull
  public final SimpleDraweeView unlockSenderAvatar;

  @NonNull
  public final SimpleDraweeView unlockReceiverAvatar;

  @NonNull
  public final TextView unlockSweetValue;

  @NonNull
  public final TextView unlockSweetInfo;

  private DialogSweetUnlockBinding(@NonNull FrameLayout rootView, @NonNull ImageView unlockBg, @NonNull SimpleDraweeView unlockSenderAvatar, @NonNull SimpleDraweeView unlockReceiverAvatar, @NonNull TextView unlockSweetValue, @NonNull TextView unlockSweetInfo) {
    this.rootView = rootView;
    this.unlockBg = unlockBg;
    this.unlockSenderAvatar = unlockSenderAvatar;
    this.unlockReceiverAvatar = unlockReceiverAvatar;
    this.unlockSweetValue = unlockSweetValue;
    this.unlockSweetInfo = unlockSweetInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSweetUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSweetUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sweet_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSweetUnlockBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.unlock_bg;
    ImageView unlockBg = rootView.findViewById(id);
    if (unlockBg == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.unlock_sender_avatar;
    SimpleDraweeView unlockSenderAvatar = rootView.findViewById(id);
    if (unlockSenderAvatar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.unlock_receiver_avatar;
    SimpleDraweeView unlockReceiverAvatar = rootView.findViewById(id);
    if (unlockReceiverAvatar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.unlock_sweet_value;
    TextView unlockSweetValue = rootView.findViewById(id);
    if (unlockSweetValue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.unlock_sweet_info;
    TextView unlockSweetInfo = rootView.findViewById(id);
    if (unlockSweetInfo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new DialogSweetUnlockBinding((FrameLayout) rootView, unlockBg, unlockSenderAvatar, unlockReceiverAvatar, unlockSweetValue, unlockSweetInfo);
  }
}
