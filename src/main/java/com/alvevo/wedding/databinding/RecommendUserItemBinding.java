/*
 * Holds references to the six child views of the recommend_user_item layout under a
 * ConstraintLayout root: a mask image, a SimpleDraweeView cover, and four TextViews for nickname,
 * online state, age and location. inflate creates the tree and passes it to bind. bind looks up
 * each view by id in a fixed order and throws on the first absent one, so an instance holds only
 * non-null views.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class RecommendUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBgMask;

  /**
   * The view with sd_recommend_cover_view must be a SimpleDraweeView or a subclass, else the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView sdRecommendCoverView;

  @NonNull
  public final TextView tvRecommendNickname;

  @NonNull
  public final TextView tvRecommendOnline;

  @NonNull
  public final TextView tvRecommendUserAge;

  @NonNull
  public final TextView tvUserLocation;

  private RecommendUserItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBgMask,
      @NonNull SimpleDraweeView sdRecommendCoverView, @NonNull TextView tvRecommendNickname,
      @NonNull TextView tvRecommendOnline, @NonNull TextView tvRecommendUserAge,
      @NonNull TextView tvUserLocation) {
    this.rootView = rootView;
    this.ivBgMask = ivBgMask;
    this.sdRecommendCoverView = sdRecommendCoverView;
    this.tvRecommendNickname = tvRecommendNickname;
    this.tvRecommendOnline = tvRecommendOnline;
    this.tvRecommendUserAge = tvRecommendUserAge;
    this.tvUserLocation = tvUserLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params on the root while leaving
    // attachment to the check below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.recommend_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendUserItemBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for a chain of nested ifs: each miss breaks out with id still set
    // to the view that was not found. For example, a layout lacking tv_recommend_online but having
    // the three views before it reports tv_recommend_online.
    missingId: {
      id = R.id.iv_bg_mask;
      ImageView ivBgMask = rootView.findViewById(id);
      if (ivBgMask == null) {
        break missingId;
      }

      id = R.id.sd_recommend_cover_view;
      SimpleDraweeView sdRecommendCoverView = rootView.findViewById(id);
      if (sdRecommendCoverView == null) {
        break missingId;
      }

      id = R.id.tv_recommend_nickname;
      TextView tvRecommendNickname = rootView.findViewById(id);
      if (tvRecommendNickname == null) {
        break missingId;
      }

      // The four TextView lookups use the same type, so swapping two of these ids in the layout
      // passes bind silently and only shows up as text in the wrong place.
      id = R.id.tv_recommend_online;
      TextView tvRecommendOnline = rootView.findViewById(id);
      if (tvRecommendOnline == null) {
        break missingId;
      }

      id = R.id.tv_recommend_user_age;
      TextView tvRecommendUserAge = rootView.findViewById(id);
      if (tvRecommendUserAge == null) {
        break missingId;
      }

      id = R.id.tv_user_location;
      TextView tvUserLocation = rootView.findViewById(id);
      if (tvUserLocation == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires that the root handed to bind is one; a different root
      // type throws ClassCastException here.
      return new RecommendUserItemBinding((ConstraintLayout) rootView, ivBgMask,
          sdRecommendCoverView, tvRecommendNickname, tvRecommendOnline, tvRecommendUserAge,
          tvUserLocation);
    }
    // getResourceName returns the full package:type/entry name for the id, and itself throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
