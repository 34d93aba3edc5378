package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.alvevo.wedding.avatar.RectAvatarView;

/**
 * Binds a merge layout that has no root of its own. getRoot returns the parent the views were
 * inflated into.
 */
public final class ViewBeWatchedItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView beHadWatchedFrequency;

  @NonNull
  public final RectAvatarView beWatchedIcon;

  @NonNull
  public final TextView beWatchedNickname;

  @NonNull
  public final TextView beWatchedTime;

  private ViewBeWatchedItemBinding(@NonNull View rootView,
      @NonNull TextView beHadWatchedFrequency, @NonNull RectAvatarView beWatchedIcon,
      @NonNull TextView beWatchedNickname, @NonNull TextView beWatchedTime) {
    this.rootView = rootView;
    this.beHadWatchedFrequency = beHadWatchedFrequency;
    this.beWatchedIcon = beWatchedIcon;
    this.beWatchedNickname = beWatchedNickname;
    this.beWatchedTime = beWatchedTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBeWatchedItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Merge content cannot be inflated without a parent to receive it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Merge layout: the views are inflated straight into the parent
    inflater.inflate(R.layout.view_be_watched_item, parent);
    // Lookups search the whole parent, so an earlier child there with the same ID would be
    // returned instead of the merged one.
    return bind(parent);
  }

  @NonNull
  public static ViewBeWatchedItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id naming the first view not found.
    missingId: {
      id = R.id.be_had_watched_frequency;
      TextView beHadWatchedFrequency = rootView.findViewById(id);
      if (beHadWatchedFrequency == null) {
        break missingId;
      }

      id = R.id.be_watched_icon;
      // A view of another class under this ID throws ClassCastException at this assignment.
      RectAvatarView beWatchedIcon = rootView.findViewById(id);
      if (beWatchedIcon == null) {
        break missingId;
      }

      id = R.id.be_watched_nickname;
      TextView beWatchedNickname = rootView.findViewById(id);
      if (beWatchedNickname == null) {
        break missingId;
      }

      id = R.id.be_watched_time;
      TextView beWatchedTime = rootView.findViewById(id);
      if (beWatchedTime == null) {
        break missingId;
      }

      // No cast, because the root is whatever view was passed in, normally the parent.
      return new ViewBeWatchedItemBinding(rootView, beHadWatchedFrequency, beWatchedIcon,
          beWatchedNickname, beWatchedTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
