/*
 * Holds typed, non-null references to every view of the cp_recommend_user_item layout: a cover
 * image with a mask, a video player, nickname, age, online, cost and free labels, two tag labels
 * in a tag row, and two call targets. inflate creates the layout and passes its root to bind. bind
 * checks each id in turn and throws naming the first one missing; otherwise it wraps the views in
 * a binding whose fields then stay fixed.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.video.QHVideoPlayView;

public final class CpRecommendUserItemBinding implements ViewBinding {
  /**
   * ConstraintLayout root returned by getRoot; bind casts the root view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from layout ids, for example maskView is found under iv_bg_mask, so check
   * the id used in bind before editing the layout.
   */
  @NonNull
  public final ImageView maskView;

  @NonNull
  public final LinearLayout recommendTagLayout;

  @NonNull
  public final SimpleDraweeView recommendCoverView;

  @NonNull
  public final TextView recommendCost;

  @NonNull
  public final TextView recommendFree;

  @NonNull
  public final TextView recommendNickname;

  @NonNull
  public final TextView recommendOnline;

  /**
   * Tag labels come from tv_recommend_tage_0 and tv_recommend_tage_1, and both must exist in the
   * layout for bind to succeed.
   */
  @NonNull
  public final TextView recommendTag0;

  @NonNull
  public final TextView recommendTag1;

  @NonNull
  public final TextView recommendUserAge;

  /**
   * Typed as plain View, so bind accepts any widget under v_recommend_call and checks only that it
   * is present.
   */
  @NonNull
  public final View callView;

  @NonNull
  public final View callVideoView;

  /**
   * findViewById casts its result to QHVideoPlayView, so a different widget under video_player
   * fails with ClassCastException.
   */
  @NonNull
  public final QHVideoPlayView videoPlayer;

  /**
   * Private: bind is the only caller, and it passes each view only after that view's null check.
   */
  private CpRecommendUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView maskView, @NonNull LinearLayout recommendTagLayout,
      @NonNull SimpleDraweeView recommendCoverView, @NonNull TextView recommendCost,
      @NonNull TextView recommendFree, @NonNull TextView recommendNickname,
      @NonNull TextView recommendOnline, @NonNull TextView recommendTag0,
      @NonNull TextView recommendTag1, @NonNull TextView recommendUserAge, @NonNull View callView,
      @NonNull View callVideoView, @NonNull QHVideoPlayView videoPlayer) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.recommendTagLayout = recommendTagLayout;
    this.recommendCoverView = recommendCoverView;
    this.recommendCost = recommendCost;
    this.recommendFree = recommendFree;
    this.recommendNickname = recommendNickname;
    this.recommendOnline = recommendOnline;
    this.recommendTag0 = recommendTag0;
    this.recommendTag1 = recommendTag1;
    this.recommendUserAge = recommendUserAge;
    this.callView = callView;
    this.callVideoView = callVideoView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpRecommendUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params without adding the view, and addView
    // attaches it afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cp_recommend_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpRecommendUserItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the error path, with id still holding the failing id; reaching the
    // return means all 13 views were found.
    missingId: {
      id = R.id.iv_bg_mask;
      ImageView maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.ll_recommend_tag;
      LinearLayout recommendTagLayout = rootView.findViewById(id);
      if (recommendTagLayout == null) {
        break missingId;
      }

      id = R.id.sd_recommend_cover_view;
      SimpleDraweeView recommendCoverView = rootView.findViewById(id);
      if (recommendCoverView == null) {
        break missingId;
      }

      id = R.id.tv_recommend_cost;
      TextView recommendCost = rootView.findViewById(id);
      if (recommendCost == null) {
        break missingId;
      }

      id = R.id.tv_recommend_free;
      TextView recommendFree = rootView.findViewById(id);
      if (recommendFree == null) {
        break missingId;
      }

      id = R.id.tv_recommend_nickname;
      TextView recommendNickname = rootView.findViewById(id);
      if (recommendNickname == null) {
        break missingId;
      }

      id = R.id.tv_recommend_online;
      TextView recommendOnline = rootView.findViewById(id);
      if (recommendOnline == null) {
        break missingId;
      }

      id = R.id.tv_recommend_tage_0;
      TextView recommendTag0 = rootView.findViewById(id);
      if (recommendTag0 == null) {
        break missingId;
      }

      id = R.id.tv_recommend_tage_1;
      TextView recommendTag1 = rootView.findViewById(id);
      if (recommendTag1 == null) {
        break missingId;
      }

      id = R.id.tv_recommend_user_age;
      TextView recommendUserAge = rootView.findViewById(id);
      if (recommendUserAge == null) {
        break missingId;
      }

      id = R.id.v_recommend_call;
      View callView = rootView.findViewById(id);
      if (callView == null) {
        break missingId;
      }

      id = R.id.v_recommend_call_video;
      View callVideoView = rootView.findViewById(id);
      if (callVideoView == null) {
        break missingId;
      }

      id = R.id.video_player;
      QHVideoPlayView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CpRecommendUserItemBinding((ConstraintLayout) rootView, maskView,
          recommendTagLayout, recommendCoverView, recommendCost, recommendFree, recommendNickname,
          recommendOnline, recommendTag0, recommendTag1, recommendUserAge, callView, callVideoView,
          videoPlayer);
    }
    // Builds the message from the failing id's resource name; for example, a missing video_player
    // gives a name ending in id/video_player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
