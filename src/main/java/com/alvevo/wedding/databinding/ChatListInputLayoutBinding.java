/*
 * Binds the four views of chat_list_input_layout, whose content is inflated straight into a
 * caller-supplied parent rather than under a root of its own. inflate attaches the layout to
 * parent and then binds parent itself, so getRoot returns that parent and the lookups search its
 * whole subtree.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.lormera.message.tencentim.chat.input.TIMMentionEditText;

import java.util.Objects;

public final class ChatListInputLayoutBinding implements ViewBinding {
  /**
   * Declared as plain View because it is the parent given to inflate or the view given to bind,
   * not a view this layout creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TIMMentionEditText chatEt;

  @NonNull
  public final ImageView faceBtn;

  @NonNull
  public final FrameLayout moreGroups;

  @NonNull
  public final ImageView voiceInputSwitch;

  private ChatListInputLayoutBinding(@NonNull View rootView,
      @NonNull TIMMentionEditText chatEt, @NonNull ImageView faceBtn,
      @NonNull FrameLayout moreGroups, @NonNull ImageView voiceInputSwitch) {
    this.rootView = rootView;
    this.chatEt = chatEt;
    this.faceBtn = faceBtn;
    this.moreGroups = moreGroups;
    this.voiceInputSwitch = voiceInputSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory here, because the layout's views are added directly into it; this check
    // fails fast, with the message parent, before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.chat_list_input_layout, parent);
    // Because the parent is searched, a view already in it with a matching ID can be found before
    // the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static ChatListInputLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_et;
      TIMMentionEditText chatEt = rootView.findViewById(id);
      if (chatEt == null) {
        break missingId;
      }

      id = R.id.face_btn;
      ImageView faceBtn = rootView.findViewById(id);
      if (faceBtn == null) {
        break missingId;
      }

      id = R.id.more_groups;
      FrameLayout moreGroups = rootView.findViewById(id);
      if (moreGroups == null) {
        break missingId;
      }

      id = R.id.voice_input_switch;
      ImageView voiceInputSwitch = rootView.findViewById(id);
      if (voiceInputSwitch == null) {
        break missingId;
      }

      return new ChatListInputLayoutBinding(rootView, chatEt, faceBtn, moreGroups,
          voiceInputSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
