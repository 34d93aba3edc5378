/*
 * Binds the view_be_watched_item merge layout, whose two TextViews, a RectAvatarView and a
 * nickname TextView are inflated directly into the parent passed to inflate. inflate adds them to
 * that parent and calls bind on it, so rootView and getRoot refer to the caller's container. bind
 * resolves the four views by id in field order and throws on the first one it cannot find.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.alvevo.wedding.avatar.RectAvatarView;

public final class ViewBeWatchedItemBinding implements ViewBinding {
  /**
   * Typed as View because the root of a merge layout is whatever container received the inflated
   * views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView watchedFrequency;

  /**
   * The view with watched_icon must be a RectAvatarView or a subclass; any other class makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final RectAvatarView watchedIcon;

  @NonNull
  public final TextView beWatchedNickname;

  @NonNull
  public final TextView watchedTime;

  private ViewBeWatchedItemBinding(@NonNull View rootView,
      @NonNull TextView watchedFrequency, @NonNull RectAvatarView watchedIcon,
      @NonNull TextView beWatchedNickname, @NonNull TextView watchedTime) {
    this.rootView = rootView;
    this.watchedFrequency = watchedFrequency;
    this.watchedIcon = watchedIcon;
    this.beWatchedNickname = beWatchedNickname;
    this.watchedTime = watchedTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBeWatchedItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // LayoutInflater cannot inflate a merge layout without a parent, so a null parent is rejected
    // up front with a NullPointerException naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Merge layout: the views are inflated straight into the parent
    inflater.inflate(R.layout.view_be_watched_item, parent);
    // bind runs against the whole parent, so the lookups also see views the parent already held
    // before this inflate.
    return bind(parent);
  }

  @NonNull
  public static ViewBeWatchedItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run watched_frequency, watched_icon, be_watched_nickname, watched_time. For example,
    // if watched_icon and watched_time are both missing, the break happens at watched_icon and
    // only that id is reported.
    missingId: {
      id = R.id.watched_frequency;
      // If the parent already contains a view with this id, for instance after inflating this
      // layout into it twice, findViewById may return the earlier view rather than the new one.
      TextView watchedFrequency = rootView.findViewById(id);
      if (watchedFrequency == null) {
        break missingId;
      }

      id = R.id.watched_icon;
      RectAvatarView watchedIcon = rootView.findViewById(id);
      if (watchedIcon == null) {
        break missingId;
      }

      id = R.id.be_watched_nickname;
      TextView beWatchedNickname = rootView.findViewById(id);
      if (beWatchedNickname == null) {
        break missingId;
      }

      id = R.id.watched_time;
      TextView watchedTime = rootView.findViewById(id);
      if (watchedTime == null) {
        break missingId;
      }

      // rootView is passed uncast, so bind works on any container holding all four ids.
      return new ViewBeWatchedItemBinding(rootView, watchedFrequency, watchedIcon,
          beWatchedNickname, watchedTime);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
