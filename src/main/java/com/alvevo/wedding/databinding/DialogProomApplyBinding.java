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

/**
 * Binds dialog_proom_apply.
 */
public final class DialogProomApplyBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView closeButton;
  public final TextView videoApply;
  public final TextView voiceApply;

  private DialogProomApplyBinding(LinearLayout rootView, ImageView closeButton, TextView videoApply, TextView voiceApply) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.videoApply = videoApply;
    this.voiceApply = voiceApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProomApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProomApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_proom_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProomApplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) break missingId;
      id = R.id.video_apply;
      TextView videoApply = rootView.findViewById(id);
      if (videoApply == null) break missingId;
      id = R.id.voice_apply;
      TextView voiceApply = rootView.findViewById(id);
      if (voiceApply == null) break missingId;
      return new DialogProomApplyBinding((LinearLayout) rootView, closeButton, videoApply, voiceApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
