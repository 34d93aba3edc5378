/*
 * Gives typed access to the views of the activity_cp layout, whose root is a RelativeLayout
 * holding seventeen required children. Among them are a QHVideoPlayView, a CPSmallView, a
 * RenderTextureView and two RepeatGiftView instances. The inflate overloads build the tree and
 * pass it to bind, which resolves every child by id in a fixed sequence. bind throws a
 * NullPointerException naming the first absent child, so a built binding never holds a null field.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.lormera.cp.ui.CPSmallView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.gift.ui.RepeatGiftView;
import com.alvevo.wedding.video.QHVideoPlayView;

@SuppressWarnings("ALL")
public final class ActivityCpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView cpAudioBg;

  /**
   * Held as a plain View, like cpImmerseHolder, cpVideoBottomBg and cpVideoTopBg; bind does not
   * cast these four, so any view class under their ids is accepted.
   */
  @NonNull
  public final View cpAudioBgCover;

  @NonNull
  public final SimpleDraweeView cpBgView;

  @NonNull
  public final FrameLayout cpContainer;

  @NonNull
  public final FrameLayout cpFullVideoContainer;

  @NonNull
  public final View cpImmerseHolder;

  @NonNull
  public final CPSmallView cpSmallVideoContainer;

  @NonNull
  public final SimpleDraweeView cpVideoAvatar;

  @NonNull
  public final View cpVideoBottomBg;

  @NonNull
  public final SimpleDraweeView cpVideoIncomeAnim;

  @NonNull
  public final QHVideoPlayView cpVideoPlayer;

  @NonNull
  public final View cpVideoTopBg;

  @NonNull
  public final FrameLayout giftFragmentContainer;

  /**
   * A RelativeLayout child found by gift_parent_container, separate from the private root even
   * though both have the same type.
   */
  @NonNull
  public final RelativeLayout giftParentContainer;

  @NonNull
  public final RenderTextureView giftRender;

  /**
   * repeatGiftView1 and repeatGiftView2 are distinct instances, from repeat_gift_view_1 and
   * repeat_gift_view_2.
   */
  @NonNull
  public final RepeatGiftView repeatGiftView1;

  @NonNull
  public final RepeatGiftView repeatGiftView2;

  /**
   * Private; bind passes the root and the seventeen children in field order, each already checked
   * for null.
   */
  private ActivityCpBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView cpAudioBg,
      @NonNull View cpAudioBgCover, @NonNull SimpleDraweeView cpBgView,
      @NonNull FrameLayout cpContainer, @NonNull FrameLayout cpFullVideoContainer,
      @NonNull View cpImmerseHolder, @NonNull CPSmallView cpSmallVideoContainer,
      @NonNull SimpleDraweeView cpVideoAvatar, @NonNull View cpVideoBottomBg,
      @NonNull SimpleDraweeView cpVideoIncomeAnim, @NonNull QHVideoPlayView cpVideoPlayer,
      @NonNull View cpVideoTopBg, @NonNull FrameLayout giftFragmentContainer,
      @NonNull RelativeLayout giftParentContainer, @NonNull RenderTextureView giftRender,
      @NonNull RepeatGiftView repeatGiftView1, @NonNull RepeatGiftView repeatGiftView2) {
    this.rootView = rootView;
    this.cpAudioBg = cpAudioBg;
    this.cpAudioBgCover = cpAudioBgCover;
    this.cpBgView = cpBgView;
    this.cpContainer = cpContainer;
    this.cpFullVideoContainer = cpFullVideoContainer;
    this.cpImmerseHolder = cpImmerseHolder;
    this.cpSmallVideoContainer = cpSmallVideoContainer;
    this.cpVideoAvatar = cpVideoAvatar;
    this.cpVideoBottomBg = cpVideoBottomBg;
    this.cpVideoIncomeAnim = cpVideoIncomeAnim;
    this.cpVideoPlayer = cpVideoPlayer;
    this.cpVideoTopBg = cpVideoTopBg;
    this.giftFragmentContainer = giftFragmentContainer;
    this.giftParentContainer = giftParentContainer;
    this.giftRender = giftRender;
    this.repeatGiftView1 = repeatGiftView1;
    this.repeatGiftView2 = repeatGiftView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own RelativeLayout, which bind
    // casts; with true, it would return parent. A non-null parent still lends its layout params.
    View root = inflater.inflate(R.layout.activity_cp, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seventeen lookups run in the order of the fields. If gift_render and repeat_gift_view_2 are
   * both absent, the first fourteen lookups succeed and the block is left at gift_render, the
   * fifteenth, so repeat_gift_view_2 is never checked. The message then ends in id/gift_render.
   */
  @NonNull
  public static ActivityCpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cp_audio_bg;
      SimpleDraweeView cpAudioBg = (SimpleDraweeView) rootView.findViewById(id);
      if (cpAudioBg == null) {
        break missingId;
      }

      id = R.id.cp_audio_bg_cover;
      // No cast here, so this step fails only when the id is absent, never because of the view's
      // class.
      View cpAudioBgCover = rootView.findViewById(id);
      if (cpAudioBgCover == null) {
        break missingId;
      }

      id = R.id.cp_bg_view;
      SimpleDraweeView cpBgView = (SimpleDraweeView) rootView.findViewById(id);
      if (cpBgView == null) {
        break missingId;
      }

      id = R.id.cp_container;
      FrameLayout cpContainer = (FrameLayout) rootView.findViewById(id);
      if (cpContainer == null) {
        break missingId;
      }

      id = R.id.cp_full_video_container;
      FrameLayout cpFullVideoContainer = (FrameLayout) rootView.findViewById(id);
      if (cpFullVideoContainer == null) {
        break missingId;
      }

      id = R.id.cp_immerse_holder;
      View cpImmerseHolder = rootView.findViewById(id);
      if (cpImmerseHolder == null) {
        break missingId;
      }

      id = R.id.cp_small_video_container;
      // A view under cp_small_video_container that is not a CPSmallView throws ClassCastException
      // on this cast; a missing one passes the cast as null and is caught by the check below.
      CPSmallView cpSmallVideoContainer = (CPSmallView) rootView.findViewById(id);
      if (cpSmallVideoContainer == null) {
        break missingId;
      }

      id = R.id.cp_video_avatar;
      SimpleDraweeView cpVideoAvatar = (SimpleDraweeView) rootView.findViewById(id);
      if (cpVideoAvatar == null) {
        break missingId;
      }

      id = R.id.cp_video_bottom_bg;
      View cpVideoBottomBg = rootView.findViewById(id);
      if (cpVideoBottomBg == null) {
        break missingId;
      }

      id = R.id.cp_video_income_anim;
      SimpleDraweeView cpVideoIncomeAnim = (SimpleDraweeView) rootView.findViewById(id);
      if (cpVideoIncomeAnim == null) {
        break missingId;
      }

      id = R.id.cp_video_player;
      QHVideoPlayView cpVideoPlayer = (QHVideoPlayView) rootView.findViewById(id);
      if (cpVideoPlayer == null) {
        break missingId;
      }

      id = R.id.cp_video_top_bg;
      View cpVideoTopBg = rootView.findViewById(id);
      if (cpVideoTopBg == null) {
        break missingId;
      }

      id = R.id.gift_fragment_container;
      FrameLayout giftFragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (giftFragmentContainer == null) {
        break missingId;
      }

      id = R.id.gift_parent_container;
      RelativeLayout giftParentContainer = (RelativeLayout) rootView.findViewById(id);
      if (giftParentContainer == null) {
        break missingId;
      }

      id = R.id.gift_render;
      RenderTextureView giftRender = (RenderTextureView) rootView.findViewById(id);
      if (giftRender == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view_1;
      RepeatGiftView repeatGiftView1 = (RepeatGiftView) rootView.findViewById(id);
      if (repeatGiftView1 == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view_2;
      RepeatGiftView repeatGiftView2 = (RepeatGiftView) rootView.findViewById(id);
      if (repeatGiftView2 == null) {
        break missingId;
      }

      // The root cast runs only after all children were found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityCpBinding((RelativeLayout) rootView, cpAudioBg, cpAudioBgCover, cpBgView,
          cpContainer, cpFullVideoContainer, cpImmerseHolder, cpSmallVideoContainer, cpVideoAvatar,
          cpVideoBottomBg, cpVideoIncomeAnim, cpVideoPlayer, cpVideoTopBg, giftFragmentContainer,
          giftParentContainer, giftRender, repeatGiftView1, repeatGiftView2);
    }
    // id holds the failing lookup's id because each step assigns it before searching;
    // getResourceName gives the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
