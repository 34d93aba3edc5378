/*
 * Binds the chat_msg_time layout, whose only view is a TextView root, and exposes it as msgTimeTv.
 * inflate builds it unattached, adds it to parent when attachToParent is true, and hands it to
 * bind.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

/**
 * The layout root is itself the TextView, so rootView and msgTimeTv refer to one view.
 */
public final class ChatMsgTimeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView msgTimeTv;

  private ChatMsgTimeBinding(@NonNull TextView rootView, @NonNull TextView msgTimeTv) {
    this.rootView = rootView;
    this.msgTimeTv = msgTimeTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_msg_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgTimeBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail, so the only checks are this null test, which throws with
    // the message rootView, and the TextView cast below, which throws ClassCastException for any
    // other view type.
    Objects.requireNonNull(rootView, "rootView");

    // The root view is itself the time text view.
    return new ChatMsgTimeBinding((TextView) rootView, (TextView) rootView);
  }
}
