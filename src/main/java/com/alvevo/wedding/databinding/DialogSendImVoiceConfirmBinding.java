package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

public final class DialogSendImVoiceConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView tvVoiceTime;

  @NonNull
  public final TextView tvVoiceText;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnCancel;

  private DialogSendImVoiceConfirmBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPlay, @NonNull TextView tvVoiceTime, @NonNull TextView tvVoiceText, @NonNull TextView btnConfirm, @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.tvVoiceTime = tvVoiceTime;
    this.tvVoiceText = tvVoiceText;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendImVoiceConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendImVoiceConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_send_im_voice_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendImVoiceConfirmBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.btn_play;
    ImageView btnPlay = rootView.findViewById(id);
    if (btnPlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_voice_time;
    TextView tvVoiceTime = rootView.findViewById(id);
    if (tvVoiceTime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_voice_text;
    TextView tvVoiceText = rootView.findViewById(id);
    if (tvVoiceText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.btn_confirm;
    TextView btnConfirm = rootView.findViewById(id);
    if (btnConfirm == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.btn_cancel;
    TextView btnCancel = rootView.findViewById(id);
    if (btnCancel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new DialogSendImVoiceConfirmBinding((LinearLayout) rootView, btnPlay, tvVoiceTime, tvVoiceText, btnConfirm, btnCancel);
  }
}
