/*
 * Gathers the five views of the view_message_online_notify layout (two text views, an
 * UnreadCountTextView and two image views) into final fields, so callers can update them without
 * repeated lookups. inflate attaches the layout to the given parent and passes that parent to
 * bind, making it the root; bind also accepts a view inflated by other means. Lookups follow the
 * order of the fields, and any absent child ends binding with an exception, so a returned binding
 * never holds a null field.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.lormera.message.ui.UnreadCountTextView;

import java.util.Objects;

public final class ViewMessageOnlineNotifyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvOnlineNotify;

  @NonNull
  public final TextView tvOnlineNotifyNumber;

  @NonNull
  public final UnreadCountTextView tvOnlineNotifyUnreadNumber;

  @NonNull
  public final ImageView viewBell;

  @NonNull
  public final ImageView viewBg;

  private ViewMessageOnlineNotifyBinding(@NonNull View rootView, @NonNull TextView tvOnlineNotify,
      @NonNull TextView tvOnlineNotifyNumber,
      @NonNull UnreadCountTextView tvOnlineNotifyUnreadNumber, @NonNull ImageView viewBell,
      @NonNull ImageView viewBg) {
    this.rootView = rootView;
    this.tvOnlineNotify = tvOnlineNotify;
    this.tvOnlineNotifyNumber = tvOnlineNotifyNumber;
    this.tvOnlineNotifyUnreadNumber = tvOnlineNotifyUnreadNumber;
    this.viewBell = viewBell;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageOnlineNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, this overload adds the content to parent, so the root of the
    // binding is parent itself.
    inflater.inflate(R.layout.view_message_online_notify, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMessageOnlineNotifyBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.tv_online_notify;
      TextView tvOnlineNotify = rootView.findViewById(id);
      if (tvOnlineNotify == null) {
        break missingId;
      }

      id = R.id.tv_online_notify_number;
      TextView tvOnlineNotifyNumber = rootView.findViewById(id);
      if (tvOnlineNotifyNumber == null) {
        break missingId;
      }

      id = R.id.tv_online_notify_unread_number;
      // The result of findViewById is cast to the declared type, so a view with this id that is
      // not an UnreadCountTextView fails with ClassCastException rather than the missing-view
      // exception below.
      UnreadCountTextView tvOnlineNotifyUnreadNumber = rootView.findViewById(id);
      if (tvOnlineNotifyUnreadNumber == null) {
        break missingId;
      }

      id = R.id.view_bell;
      ImageView viewBell = rootView.findViewById(id);
      if (viewBell == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageView viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      return new ViewMessageOnlineNotifyBinding(rootView, tvOnlineNotify, tvOnlineNotifyNumber,
          tvOnlineNotifyUnreadNumber, viewBell, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
