package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


import com.banyutj.tj.R;

import java.util.Objects;

/**
 * Views of layout_user_remind.
 */
public final class LayoutUserRemindBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView userRemindUnread;

  private LayoutUserRemindBinding(@NonNull View rootView, @NonNull TextView userRemindUnread) {
    this.rootView = rootView;
    this.userRemindUnread = userRemindUnread;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout into the given parent (a <merge> root), then binds views.
   */
  @NonNull
  public static LayoutUserRemindBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_user_remind, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutUserRemindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_remind_unread;
      TextView userRemindUnread = rootView.findViewById(id);
      if (userRemindUnread == null) {
        break missingId;
      }

      return new LayoutUserRemindBinding(rootView, userRemindUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
