package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

public final class DashanChatDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dashanChatBg;

  @NonNull
  public final FrameLayout chatContainer;

  private DashanChatDialogBinding(@NonNull FrameLayout rootView, @NonNull View dashanChatBg, @NonNull FrameLayout chatContainer) {
    this.rootView = rootView;
    this.dashanChatBg = dashanChatBg;
    this.chatContainer = chatContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashanChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashanChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashan_chat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashanChatDialogBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.dashan_chat_bg;
    View dashanChatBg = rootView.findViewById(id);
    if (dashanChatBg == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.chat_container;
    FrameLayout chatContainer = rootView.findViewById(id);
    if (chatContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new DashanChatDialogBinding((FrameLayout) rootView, dashanChatBg, chatContainer);
  }
}
