package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

/**
 * Typed references to the views of layout_watch_room_limit (a <merge> into WatchRoomLimitView).
 */
public final class LayoutWatchRoomLimitBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvApplyJoin;

  private LayoutWatchRoomLimitBinding(@NonNull View rootView, @NonNull TextView tvDesc, @NonNull TextView tvApplyJoin) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvApplyJoin = tvApplyJoin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWatchRoomLimitBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout is a <merge>: its views go into parent, which becomes the binding root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_watch_room_limit, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWatchRoomLimitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_apply_join;
      TextView tvApplyJoin = rootView.findViewById(id);
      if (tvApplyJoin == null) {
        break missingId;
      }

      return new LayoutWatchRoomLimitBinding(rootView, tvDesc, tvApplyJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
