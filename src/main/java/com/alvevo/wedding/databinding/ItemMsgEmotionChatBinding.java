package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.emotion.ui.EmotionEffectView;
import com.alvevo.wedding.input.EmojiTextView;
import com.banyutj.tj.R;

public final class ItemMsgEmotionChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final EmojiTextView tvContent;

  @NonNull
  public final EmotionEffectView emotionEffect;

  private ItemMsgEmotionChatBinding(@NonNull LinearLayout rootView, @NonNull UserAvatarView avatarView,
      @NonNull EmojiTextView tvContent, @NonNull EmotionEffectView emotionEffect) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.tvContent = tvContent;
    this.emotionEffect = emotionEffect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgEmotionChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_msg_emotion_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgEmotionChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      UserAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      EmojiTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.emotion_effect_view;
      EmotionEffectView emotionEffect = rootView.findViewById(id);
      if (emotionEffect == null) {
        break missingId;
      }

      return new ItemMsgEmotionChatBinding((LinearLayout) rootView, avatarView, tvContent, emotionEffect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
