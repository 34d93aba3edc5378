/*
 * Gives typed access to the views of the blind_date_feed_item layout, whose root is a
 * RelativeLayout. A caller either calls inflate, which hands the new root to bind, or passes an
 * already inflated root straight to bind. bind looks up twelve child views by ID in a fixed order
 * and passes them with the root to the private constructor, so every public field is set once and
 * stays non-null. If any lookup fails, no binding is created and the thrown exception names the
 * missing ID.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.avatar.UserAvatarView;

public final class BlindDateFeedItemBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which narrows the ViewBinding return type from
   * View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout cvTop;

  @NonNull
  public final ImageView ivExclusive;

  @NonNull
  public final ConstraintLayout lvLiveStatus;

  @NonNull
  public final UserAvatarView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvCornerIcon;

  @NonNull
  public final SimpleDraweeView sdvFeedBg;

  @NonNull
  public final SimpleDraweeView sdvLiveStatus;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvLiveStatus;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickname;

  private BlindDateFeedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout cvTop, @NonNull ImageView ivExclusive,
      @NonNull ConstraintLayout lvLiveStatus, @NonNull UserAvatarView sdvAvatar,
      @NonNull SimpleDraweeView sdvCornerIcon, @NonNull SimpleDraweeView sdvFeedBg,
      @NonNull SimpleDraweeView sdvLiveStatus, @NonNull TextView tvAge,
      @NonNull TextView tvLiveStatus, @NonNull TextView tvLocation, @NonNull TextView tvName,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.cvTop = cvTop;
    this.ivExclusive = ivExclusive;
    this.lvLiveStatus = lvLiveStatus;
    this.sdvAvatar = sdvAvatar;
    this.sdvCornerIcon = sdvCornerIcon;
    this.sdvFeedBg = sdvFeedBg;
    this.sdvLiveStatus = sdvLiveStatus;
    this.tvAge = tvAge;
    this.tvLiveStatus = tvLiveStatus;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlindDateFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with parent only supplying layout parameters.
    // Attaching is done by hand below, so bind receives the new root whichever value
    // attachToParent has.
    View root = inflater.inflate(R.layout.blind_date_feed_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlindDateFeedItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup either falls through to the next or breaks out of this block, so reaching the
    // return means all twelve views were found. Lookups run in field order, so when several views
    // are missing only the first is reported: with tv_age and tv_name both absent, the block stops
    // at tv_age and the message names it.
    missingId: {
      id = R.id.cv_top;
      ConstraintLayout cvTop = rootView.findViewById(id);
      if (cvTop == null) {
        break missingId;
      }

      id = R.id.iv_exclusive;
      ImageView ivExclusive = rootView.findViewById(id);
      if (ivExclusive == null) {
        break missingId;
      }

      id = R.id.lv_live_status;
      ConstraintLayout lvLiveStatus = rootView.findViewById(id);
      if (lvLiveStatus == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      UserAvatarView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdv_corner_icon;
      SimpleDraweeView sdvCornerIcon = rootView.findViewById(id);
      if (sdvCornerIcon == null) {
        break missingId;
      }

      id = R.id.sdv_feed_bg;
      SimpleDraweeView sdvFeedBg = rootView.findViewById(id);
      if (sdvFeedBg == null) {
        break missingId;
      }

      id = R.id.sdv_live_status;
      SimpleDraweeView sdvLiveStatus = rootView.findViewById(id);
      if (sdvLiveStatus == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_live_status;
      TextView tvLiveStatus = rootView.findViewById(id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a RelativeLayout, even when
      // every child ID was found.
      return new BlindDateFeedItemBinding((RelativeLayout) rootView, cvTop, ivExclusive,
          lvLiveStatus, sdvAvatar, sdvCornerIcon, sdvFeedBg, sdvLiveStatus, tvAge, tvLiveStatus,
          tvLocation, tvName, tvNickname);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null;
    // getResourceName turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
