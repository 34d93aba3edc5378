package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

public final class LayoutMessageNotificationBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView notificationOpen;

  @NonNull
  public final ImageView notificationClose;

  private LayoutMessageNotificationBinding(@NonNull ViewGroup rootView, @NonNull TextView notificationOpen, @NonNull ImageView notificationClose) {
    this.rootView = rootView;
    this.notificationOpen = notificationOpen;
    this.notificationClose = notificationClose;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageNotificationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_message_notification, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMessageNotificationBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.notification_open;
    TextView notificationOpen = rootView.findViewById(id);
    if (notificationOpen == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.notification_close;
    ImageView notificationClose = rootView.findViewById(id);
    if (notificationClose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new LayoutMessageNotificationBinding((ViewGroup) rootView, notificationOpen, notificationClose);
  }
}
