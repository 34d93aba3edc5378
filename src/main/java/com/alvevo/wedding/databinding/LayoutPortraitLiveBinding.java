/*
 * Holds direct references to the views of the portrait live-room layout, so callers do not look
 * them up again and again. inflate builds the view tree from R.layout.layout_portrait_live and
 * hands it to bind. bind resolves each child by ID in a fixed sequence and passes them all to the
 * private constructor, which only stores them. Two children, layout_Bottom and play_loading, are
 * wrapped in their own nested bindings rather than kept as plain views. Every field is final and
 * non-null, so a binding is a fixed snapshot of one view tree and does not follow views added or
 * replaced after bind returns.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.gradual.GradualLayout;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.gift.GiftView;
import com.alvevo.wedding.gift.ui.RepeatGiftView;
import com.alvevo.wedding.live.ui.LiveHostView;
import com.alvevo.wedding.live.ui.LiveLinkView;
import com.alvevo.wedding.live.ui.LivePKAnimView;
import com.alvevo.wedding.live.ui.PKingView;
import com.alvevo.wedding.mission.ui.LiveGiftMissionView;
import com.alvevo.wedding.watch.PrivilegeEnterView;
import com.alvevo.wedding.watch.WatchFinishView;
import com.alvevo.wedding.watch.WatchRoomLimitView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.youth.banner.Banner;

/** ViewBinding for layout R.layout.layout_portrait_live */
public final class LayoutPortraitLiveBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes the same object here and as
   * rootRelativeLayout, so the two fields always refer to one view.
   */
  @NonNull private final RelativeLayout rootLayout;

  @NonNull public final RelativeLayout exclusiveBottomContainer;

  @NonNull public final LiveGiftMissionView giftMissionView;

  @NonNull public final RenderTextureView giftRender;

  @NonNull public final ImageView ivBack;

  /**
   * Nested binding built by LayoutPortraitLiveAudienceBottomBinding.bind on the layout_Bottom
   * child, so that child's own views are reached through this field instead of by a separate
   * lookup.
   */
  @NonNull public final LayoutPortraitLiveAudienceBottomBinding layoutBottomBinding;

  @NonNull public final ConstraintLayout linkLiveUserContainer;

  /**
   * The three LiveLinkView fields come from separate lookups of link_live_view_0, _1 and _2 and
   * are not held in an array, so code that walks them must name each one.
   */
  @NonNull public final LiveLinkView linkLiveView0;

  @NonNull public final LiveLinkView linkLiveView1;

  @NonNull public final LiveLinkView linkLiveView2;

  @NonNull public final LottieAnimationView linkPrepareAnimView;

  @NonNull public final FrameLayout linkTipsContainer;

  @NonNull public final Banner liveBanner;

  @NonNull public final TextView liveFeedbackButton;

  @NonNull public final GiftView liveGiftView;

  @NonNull public final ConstraintLayout liveLinkContainer;

  @NonNull public final LivePKAnimView livePkAnim;

  @NonNull public final TextView livePrivateTips;

  @NonNull public final ImageView livePrivateTipsClose;

  @NonNull public final RelativeLayout livePrivateTipsContainer;

  @NonNull public final GradualLayout lvChatMsg;

  @NonNull public final RelativeLayout normalBottomContainer;

  @NonNull public final RelativeLayout pkInfoLayout;

  @NonNull public final SimpleDraweeView pkInfoLevel;

  @NonNull public final TextView pkInfoTitle;

  @NonNull public final PKingView pkingContainer;

  @NonNull public final WatchFinishView playFinish;

  /**
   * Nested binding over the play_loading child, exposing the two image views that
   * LayoutPortraitLivePlayItemBinding resolves inside it.
   */
  @NonNull public final LayoutPortraitLivePlayItemBinding playLoadingBinding;

  @NonNull public final PrivilegeEnterView privilegeView;

  @NonNull public final RepeatGiftView repeatGiftView1;

  @NonNull public final RepeatGiftView repeatGiftView2;

  /**
   * Not a child lookup: bind sets this to the root view itself, the same object getRoot returns.
   */
  @NonNull public final RelativeLayout rootRelativeLayout;

  @NonNull public final WatchRoomLimitView roomLimit;

  @NonNull public final TextView taskTips;

  @NonNull public final UserEnterView userEnterView;

  /**
   * vBottom, watchImmerseHolder and watchLinkZhuanshuBorder are typed as plain View because bind
   * reads them into View variables, so any view class in the layout is accepted under these IDs.
   */
  @NonNull public final View vBottom;

  @NonNull public final LinearLayout watchExclusiveHangupContainer;

  @NonNull public final ImageView watchExclusiveHangupIv;

  @NonNull public final LinearLayout watchExclusiveRenewalContainer;

  @NonNull public final ImageView watchExclusiveRenewalIv;

  @NonNull public final TextView watchExclusiveTime;

  @NonNull public final TextView watchExclusiveTitle;

  @NonNull public final TextView watchExclusiveValue;

  @NonNull public final View watchImmerseHolder;

  @NonNull public final ConstraintLayout watchLinkApplyContainer;

  @NonNull public final TextView watchLinkApplyDesc;

  @NonNull public final SimpleDraweeView watchLinkApplyIcon;

  @NonNull public final TextView watchLinkApplyTitle;

  @NonNull public final View watchLinkZhuanshuBorder;

  @NonNull public final RelativeLayout watchTopContainer;

  @NonNull public final LiveHostView watchTopHost;

  @NonNull public final FrameLayout webviewContainer;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument is
   * ever null. The parameter order must match bind's final argument list exactly, because many
   * parameters share a type and a swap would still compile while binding the wrong views.
   */
  private LayoutPortraitLiveBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout exclusiveBottomContainer,
      @NonNull LiveGiftMissionView giftMissionView, @NonNull RenderTextureView giftRender,
      @NonNull ImageView ivBack, @NonNull LayoutPortraitLiveAudienceBottomBinding layoutBottomBinding,
      @NonNull ConstraintLayout linkLiveUserContainer, @NonNull LiveLinkView linkLiveView0,
      @NonNull LiveLinkView linkLiveView1, @NonNull LiveLinkView linkLiveView2,
      @NonNull LottieAnimationView linkPrepareAnimView, @NonNull FrameLayout linkTipsContainer,
      @NonNull Banner liveBanner, @NonNull TextView liveFeedbackButton, @NonNull GiftView liveGiftView,
      @NonNull ConstraintLayout liveLinkContainer, @NonNull LivePKAnimView livePkAnim,
      @NonNull TextView livePrivateTips, @NonNull ImageView livePrivateTipsClose,
      @NonNull RelativeLayout livePrivateTipsContainer, @NonNull GradualLayout lvChatMsg,
      @NonNull RelativeLayout normalBottomContainer, @NonNull RelativeLayout pkInfoLayout,
      @NonNull SimpleDraweeView pkInfoLevel, @NonNull TextView pkInfoTitle,
      @NonNull PKingView pkingContainer, @NonNull WatchFinishView playFinish,
      @NonNull LayoutPortraitLivePlayItemBinding playLoadingBinding,
      @NonNull PrivilegeEnterView privilegeView, @NonNull RepeatGiftView repeatGiftView1,
      @NonNull RepeatGiftView repeatGiftView2, @NonNull RelativeLayout rootRelativeLayout,
      @NonNull WatchRoomLimitView roomLimit, @NonNull TextView taskTips,
      @NonNull UserEnterView userEnterView, @NonNull View vBottom,
      @NonNull LinearLayout watchExclusiveHangupContainer, @NonNull ImageView watchExclusiveHangupIv,
      @NonNull LinearLayout watchExclusiveRenewalContainer, @NonNull ImageView watchExclusiveRenewalIv,
      @NonNull TextView watchExclusiveTime, @NonNull TextView watchExclusiveTitle,
      @NonNull TextView watchExclusiveValue, @NonNull View watchImmerseHolder,
      @NonNull ConstraintLayout watchLinkApplyContainer, @NonNull TextView watchLinkApplyDesc,
      @NonNull SimpleDraweeView watchLinkApplyIcon, @NonNull TextView watchLinkApplyTitle,
      @NonNull View watchLinkZhuanshuBorder, @NonNull RelativeLayout watchTopContainer,
      @NonNull LiveHostView watchTopHost, @NonNull FrameLayout webviewContainer) {
    // Plain assignments only; no view is configured, measured or given listeners here.
    this.rootLayout = rootLayout;
    this.exclusiveBottomContainer = exclusiveBottomContainer;
    this.giftMissionView = giftMissionView;
    this.giftRender = giftRender;
    this.ivBack = ivBack;
    this.layoutBottomBinding = layoutBottomBinding;
    this.linkLiveUserContainer = linkLiveUserContainer;
    this.linkLiveView0 = linkLiveView0;
    this.linkLiveView1 = linkLiveView1;
    this.linkLiveView2 = linkLiveView2;
    this.linkPrepareAnimView = linkPrepareAnimView;
    this.linkTipsContainer = linkTipsContainer;
    this.liveBanner = liveBanner;
    this.liveFeedbackButton = liveFeedbackButton;
    this.liveGiftView = liveGiftView;
    this.liveLinkContainer = liveLinkContainer;
    this.livePkAnim = livePkAnim;
    this.livePrivateTips = livePrivateTips;
    this.livePrivateTipsClose = livePrivateTipsClose;
    this.livePrivateTipsContainer = livePrivateTipsContainer;
    this.lvChatMsg = lvChatMsg;
    this.normalBottomContainer = normalBottomContainer;
    this.pkInfoLayout = pkInfoLayout;
    this.pkInfoLevel = pkInfoLevel;
    this.pkInfoTitle = pkInfoTitle;
    this.pkingContainer = pkingContainer;
    this.playFinish = playFinish;
    this.playLoadingBinding = playLoadingBinding;
    this.privilegeView = privilegeView;
    this.repeatGiftView1 = repeatGiftView1;
    this.repeatGiftView2 = repeatGiftView2;
    this.rootRelativeLayout = rootRelativeLayout;
    this.roomLimit = roomLimit;
    this.taskTips = taskTips;
    this.userEnterView = userEnterView;
    this.vBottom = vBottom;
    this.watchExclusiveHangupContainer = watchExclusiveHangupContainer;
    this.watchExclusiveHangupIv = watchExclusiveHangupIv;
    this.watchExclusiveRenewalContainer = watchExclusiveRenewalContainer;
    this.watchExclusiveRenewalIv = watchExclusiveRenewalIv;
    this.watchExclusiveTime = watchExclusiveTime;
    this.watchExclusiveTitle = watchExclusiveTitle;
    this.watchExclusiveValue = watchExclusiveValue;
    this.watchImmerseHolder = watchImmerseHolder;
    this.watchLinkApplyContainer = watchLinkApplyContainer;
    this.watchLinkApplyDesc = watchLinkApplyDesc;
    this.watchLinkApplyIcon = watchLinkApplyIcon;
    this.watchLinkApplyTitle = watchLinkApplyTitle;
    this.watchLinkZhuanshuBorder = watchLinkZhuanshuBorder;
    this.watchTopContainer = watchTopContainer;
    this.watchTopHost = watchTopHost;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout the binding was built on, a narrower type than the View that
    // ViewBinding declares, so callers can use RelativeLayout methods without a cast.
    return rootLayout;
  }

  /**
   * Inflation never attaches the view itself; when attachToParent is true, the root is added
   * afterwards with parent.addView, so in that case parent must be non-null.
   */
  @NonNull
  public static LayoutPortraitLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding the root to it yet.
    View root = inflater.inflate(R.layout.layout_portrait_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if a required ID is missing the exception is
    // thrown while the root already sits in parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds every required ID. The root itself must be a
   * RelativeLayout, or the casts below throw ClassCastException. If an ID appears more than once
   * in the tree, only the first view findViewById finds is bound.
   */
  @NonNull
  public static LayoutPortraitLiveBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each failed lookup leaves id set to the failing ID and jumps past the return
    // to the error path, and reaching the return means all lookups succeeded. For example, if
    // gift_render is absent, the first two lookups pass, id holds R.id.gift_render, and the
    // exception names that resource.
    missingId: {
      id = R.id.exclusive_bottom_container;
      // findViewById searches the whole subtree of rootView, so the view may sit at any depth; the
      // assignment casts the result, so a different view class under this ID throws
      // ClassCastException instead of counting as missing.
      RelativeLayout exclusiveBottomContainer = rootView.findViewById(id);
      if (exclusiveBottomContainer == null) {
        break missingId;
      }

      id = R.id.gift_mission_view;
      LiveGiftMissionView giftMissionView = rootView.findViewById(id);
      if (giftMissionView == null) {
        break missingId;
      }

      id = R.id.gift_render;
      RenderTextureView giftRender = rootView.findViewById(id);
      if (giftRender == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // Read as a plain View because only its presence is checked here, before it is handed to the
      // nested binding.
      View layoutBottom;
      // The ID keeps its capital B; the lookup must use it exactly as declared in the layout.
      id = R.id.layout_Bottom;
      layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }
      // Any checks on layout_Bottom's own children happen inside this nested bind call, not in
      // this method.
      LayoutPortraitLiveAudienceBottomBinding layoutBottomBinding = LayoutPortraitLiveAudienceBottomBinding.bind(layoutBottom);

      id = R.id.link_live_user_container;
      ConstraintLayout linkLiveUserContainer = rootView.findViewById(id);
      if (linkLiveUserContainer == null) {
        break missingId;
      }

      id = R.id.link_live_view_0;
      LiveLinkView linkLiveView0 = rootView.findViewById(id);
      if (linkLiveView0 == null) {
        break missingId;
      }

      id = R.id.link_live_view_1;
      LiveLinkView linkLiveView1 = rootView.findViewById(id);
      if (linkLiveView1 == null) {
        break missingId;
      }

      id = R.id.link_live_view_2;
      LiveLinkView linkLiveView2 = rootView.findViewById(id);
      if (linkLiveView2 == null) {
        break missingId;
      }

      id = R.id.link_prepare_anim_view;
      LottieAnimationView linkPrepareAnimView = rootView.findViewById(id);
      if (linkPrepareAnimView == null) {
        break missingId;
      }

      id = R.id.linkTipsContainer;
      FrameLayout linkTipsContainer = rootView.findViewById(id);
      if (linkTipsContainer == null) {
        break missingId;
      }

      id = R.id.live_banner;
      Banner liveBanner = rootView.findViewById(id);
      if (liveBanner == null) {
        break missingId;
      }

      // The field name differs from the ID live_feedback_btn, so search the layout by the ID, not
      // by the field name.
      id = R.id.live_feedback_btn;
      TextView liveFeedbackButton = rootView.findViewById(id);
      if (liveFeedbackButton == null) {
        break missingId;
      }

      id = R.id.live_gift_view;
      GiftView liveGiftView = rootView.findViewById(id);
      if (liveGiftView == null) {
        break missingId;
      }

      id = R.id.live_link_container;
      ConstraintLayout liveLinkContainer = rootView.findViewById(id);
      if (liveLinkContainer == null) {
        break missingId;
      }

      id = R.id.live_pk_anim;
      LivePKAnimView livePkAnim = rootView.findViewById(id);
      if (livePkAnim == null) {
        break missingId;
      }

      id = R.id.live_private_tips;
      TextView livePrivateTips = rootView.findViewById(id);
      if (livePrivateTips == null) {
        break missingId;
      }

      id = R.id.live_private_tips_close;
      ImageView livePrivateTipsClose = rootView.findViewById(id);
      if (livePrivateTipsClose == null) {
        break missingId;
      }

      id = R.id.live_private_tips_container;
      RelativeLayout livePrivateTipsContainer = rootView.findViewById(id);
      if (livePrivateTipsContainer == null) {
        break missingId;
      }

      id = R.id.lv_chat_msg;
      GradualLayout lvChatMsg = rootView.findViewById(id);
      if (lvChatMsg == null) {
        break missingId;
      }

      id = R.id.normal_bottom_container;
      RelativeLayout normalBottomContainer = rootView.findViewById(id);
      if (normalBottomContainer == null) {
        break missingId;
      }

      id = R.id.pk_info_layout;
      RelativeLayout pkInfoLayout = rootView.findViewById(id);
      if (pkInfoLayout == null) {
        break missingId;
      }

      id = R.id.pk_info_level;
      SimpleDraweeView pkInfoLevel = rootView.findViewById(id);
      if (pkInfoLevel == null) {
        break missingId;
      }

      id = R.id.pk_info_title;
      TextView pkInfoTitle = rootView.findViewById(id);
      if (pkInfoTitle == null) {
        break missingId;
      }

      id = R.id.pking_container;
      PKingView pkingContainer = rootView.findViewById(id);
      if (pkingContainer == null) {
        break missingId;
      }

      id = R.id.play_finish;
      WatchFinishView playFinish = rootView.findViewById(id);
      if (playFinish == null) {
        break missingId;
      }

      // Read as a plain View because only its presence is checked before it is wrapped by the
      // nested binding.
      View playLoading;
      id = R.id.play_loading;
      playLoading = rootView.findViewById(id);
      if (playLoading == null) {
        break missingId;
      }
      // This nested bind throws NullPointerException naming iv_loading or play_iv_back if either
      // is missing under play_loading. It also requires play_loading to be a RelativeLayout.
      // Either failure ends this method before the later lookups run.
      LayoutPortraitLivePlayItemBinding playLoadingBinding = LayoutPortraitLivePlayItemBinding.bind(playLoading);

      id = R.id.privilege_view;
      PrivilegeEnterView privilegeView = rootView.findViewById(id);
      if (privilegeView == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view_1;
      RepeatGiftView repeatGiftView1 = rootView.findViewById(id);
      if (repeatGiftView1 == null) {
        break missingId;
      }

      id = R.id.repeat_gift_view_2;
      RepeatGiftView repeatGiftView2 = rootView.findViewById(id);
      if (repeatGiftView2 == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so it cannot be null and needs no check; a root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.room_limit;
      WatchRoomLimitView roomLimit = rootView.findViewById(id);
      if (roomLimit == null) {
        break missingId;
      }

      id = R.id.task_tips;
      TextView taskTips = rootView.findViewById(id);
      if (taskTips == null) {
        break missingId;
      }

      id = R.id.user_enter_view;
      UserEnterView userEnterView = rootView.findViewById(id);
      if (userEnterView == null) {
        break missingId;
      }

      // Read as a plain View, so no cast is applied and any view class under v_bottom passes.
      View vBottom;
      id = R.id.v_bottom;
      vBottom = rootView.findViewById(id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.watch_exclusive_hangup_container;
      LinearLayout watchExclusiveHangupContainer = rootView.findViewById(id);
      if (watchExclusiveHangupContainer == null) {
        break missingId;
      }

      id = R.id.watch_exclusive_hangup_iv;
      ImageView watchExclusiveHangupIv = rootView.findViewById(id);
      if (watchExclusiveHangupIv == null) {
        break missingId;
      }

      id = R.id.watch_exclusive_renewal_container;
      LinearLayout watchExclusiveRenewalContainer = rootView.findViewById(id);
      if (watchExclusiveRenewalContainer == null) {
        break missingId;
      }

      id = R.id.watch_exclusive_renewal_iv;
      ImageView watchExclusiveRenewalIv = rootView.findViewById(id);
      if (watchExclusiveRenewalIv == null) {
        break missingId;
      }

      id = R.id.watch_exclusive_time;
      TextView watchExclusiveTime = rootView.findViewById(id);
      if (watchExclusiveTime == null) {
        break missingId;
      }

      id = R.id.watch_exclusive_title;
      TextView watchExclusiveTitle = rootView.findViewById(id);
      if (watchExclusiveTitle == null) {
        break missingId;
      }

      id = R.id.watch_exclusive_value;
      TextView watchExclusiveValue = rootView.findViewById(id);
      if (watchExclusiveValue == null) {
        break missingId;
      }

      View watchImmerseHolder;
      id = R.id.watch_immerse_holder;
      watchImmerseHolder = rootView.findViewById(id);
      if (watchImmerseHolder == null) {
        break missingId;
      }

      id = R.id.watch_link_apply_container;
      ConstraintLayout watchLinkApplyContainer = rootView.findViewById(id);
      if (watchLinkApplyContainer == null) {
        break missingId;
      }

      id = R.id.watch_link_apply_desc;
      TextView watchLinkApplyDesc = rootView.findViewById(id);
      if (watchLinkApplyDesc == null) {
        break missingId;
      }

      id = R.id.watch_link_apply_icon;
      SimpleDraweeView watchLinkApplyIcon = rootView.findViewById(id);
      if (watchLinkApplyIcon == null) {
        break missingId;
      }

      id = R.id.watch_link_apply_title;
      TextView watchLinkApplyTitle = rootView.findViewById(id);
      if (watchLinkApplyTitle == null) {
        break missingId;
      }

      View watchLinkZhuanshuBorder;
      id = R.id.watch_link_zhuanshu_border;
      watchLinkZhuanshuBorder = rootView.findViewById(id);
      if (watchLinkZhuanshuBorder == null) {
        break missingId;
      }

      id = R.id.watch_top_container;
      RelativeLayout watchTopContainer = rootView.findViewById(id);
      if (watchTopContainer == null) {
        break missingId;
      }

      id = R.id.watch_top_host;
      LiveHostView watchTopHost = rootView.findViewById(id);
      if (watchTopHost == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = rootView.findViewById(id);
      if (webviewContainer == null) {
        break missingId;
      }

      // Passes the root twice, once for the private root and once as rootRelativeLayout, with
      // arguments in the same sequence as the constructor's parameters.
      return new LayoutPortraitLiveBinding((RelativeLayout) rootView, exclusiveBottomContainer,
          giftMissionView, giftRender, ivBack, layoutBottomBinding, linkLiveUserContainer,
          linkLiveView0, linkLiveView1, linkLiveView2, linkPrepareAnimView, linkTipsContainer,
          liveBanner, liveFeedbackButton, liveGiftView, liveLinkContainer, livePkAnim,
          livePrivateTips, livePrivateTipsClose, livePrivateTipsContainer, lvChatMsg,
          normalBottomContainer, pkInfoLayout, pkInfoLevel, pkInfoTitle, pkingContainer, playFinish,
          playLoadingBinding, privilegeView, repeatGiftView1, repeatGiftView2, rootRelativeLayout,
          roomLimit, taskTips, userEnterView, vBottom, watchExclusiveHangupContainer,
          watchExclusiveHangupIv, watchExclusiveRenewalContainer, watchExclusiveRenewalIv,
          watchExclusiveTime, watchExclusiveTitle, watchExclusiveValue, watchImmerseHolder,
          watchLinkApplyContainer, watchLinkApplyDesc, watchLinkApplyIcon, watchLinkApplyTitle,
          watchLinkZhuanshuBorder, watchTopContainer, watchTopHost, webviewContainer);
    }
    // Reached only through a break, so id holds the ID of the lookup that failed. getResourceName
    // turns it into the full package:type/entry name, for example one ending in id/gift_render.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a binding with every field set
    // or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
