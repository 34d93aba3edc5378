/*
 * Binds the live-room layout to typed, final view references, so callers reach each view without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods or
 * passes an already inflated root to bind. Both routes end in bind, which resolves every view in a
 * fixed order and only then calls the private constructor. If any required view is absent, bind
 * throws a NullPointerException naming the first id not found, so a partly filled binding is never
 * returned. The bottom section is exposed as its own nested binding, and the root is exposed
 * twice, through getRoot and through liveRoot.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.gradual.GradualLayout;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.gift.GiftView;
import com.alvevo.wedding.gift.ui.RepeatGiftView;
import com.alvevo.wedding.live.ui.LiveHostView;
import com.alvevo.wedding.live.ui.LiveLinkView;
import com.alvevo.wedding.live.ui.LivePKAnimView;
import com.alvevo.wedding.live.ui.LivePKView;
import com.alvevo.wedding.watch.PrivilegeEnterView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.youth.banner.Banner;

/**
 * Every public field is final and assigned only in the private constructor, so instances come only
 * from bind and each reference stays fixed for the binding's lifetime.
 */
public final class ActivityLiveBinding implements ViewBinding {
  /**
   * Reachable from outside only through getRoot; it holds the same object as liveRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout exclusiveBottomContainer;

  @NonNull
  public final RenderTextureView giftRender;

  /**
   * A nested binding built by bind from the view with id layout_Bottom rather than a View, so that
   * section's children are reached through this object's own fields.
   */
  @NonNull
  public final LayoutPortraitLiveAudienceBottomBinding layoutBottom;

  /**
   * Typed as plain View, so only View methods are available on linkDownLeft and linkDownRight
   * without a cast.
   */
  @NonNull
  public final View linkDownLeft;

  @NonNull
  public final View linkDownRight;

  @NonNull
  public final ConstraintLayout linkLiveUserContainer;

  /**
   * linkLiveView0, linkLiveView1 and linkLiveView2 come from three separate lookups of distinct
   * ids, and bind fails if any one of them is absent.
   */
  @NonNull
  public final LiveLinkView linkLiveView0;

  @NonNull
  public final LiveLinkView linkLiveView1;

  @NonNull
  public final LiveLinkView linkLiveView2;

  @NonNull
  public final Banner liveBanner;

  @NonNull
  public final SimpleDraweeView liveBgView;

  @NonNull
  public final ImageView liveClose;

  @NonNull
  public final ImageView liveExclusiveIcon;

  @NonNull
  public final ImageView liveExclusiveMoreIcon;

  @NonNull
  public final TextView liveExclusiveMoreTitle;

  @NonNull
  public final TextView liveExclusiveTime;

  @NonNull
  public final TextView liveExclusiveTitle;

  @NonNull
  public final GiftView liveGiftView;

  @NonNull
  public final View liveImmerseHolder;

  @NonNull
  public final ConstraintLayout liveLinkApplyContainer;

  @NonNull
  public final SimpleDraweeView liveLinkApplyIcon;

  @NonNull
  public final TextView liveLinkApplyTitle;

  @NonNull
  public final ConstraintLayout liveLinkContainer;

  @NonNull
  public final View liveLinkZhuanshuBorder;

  @NonNull
  public final LivePKAnimView livePkAnim;

  @NonNull
  public final LivePKView livePkContainer;

  @NonNull
  public final TextView livePrivateTips;

  @NonNull
  public final ImageView livePrivateTipsClose;

  @NonNull
  public final RelativeLayout livePrivateTipsContainer;

  /**
   * Holds the same object as rootView, because bind casts the root itself for this field instead
   * of looking up a child id.
   */
  @NonNull
  public final RelativeLayout liveRoot;

  @NonNull
  public final RelativeLayout liveTopContainer;

  @NonNull
  public final LiveHostView liveTopHost;

  @NonNull
  public final GradualLayout lvChatMsg;

  @NonNull
  public final RelativeLayout normalBottomContainer;

  @NonNull
  public final PrivilegeEnterView privilegeView;

  @NonNull
  public final RepeatGiftView repeatGiftView1;

  @NonNull
  public final RepeatGiftView repeatGiftView2;

  @NonNull
  public final TextView taskTips;

  @NonNull
  public final UserEnterView userEnterView;

  @NonNull
  public final RelativeLayout userRecommendEntry;

  @NonNull
  public final TextView userRecommendImNum;

  @NonNull
  public final FrameLayout webviewContainer;

  /**
   * Only assigns fields and does no null checks of its own; it relies on bind to pass a found view
   * for every parameter, in the order the fields are declared.
   */
  private ActivityLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout exclusiveBottomContainer, @NonNull RenderTextureView giftRender,
      @NonNull LayoutPortraitLiveAudienceBottomBinding layoutBottom, @NonNull View linkDownLeft,
      @NonNull View linkDownRight, @NonNull ConstraintLayout linkLiveUserContainer,
      @NonNull LiveLinkView linkLiveView0, @NonNull LiveLinkView linkLiveView1,
      @NonNull LiveLinkView linkLiveView2, @NonNull Banner liveBanner,
      @NonNull SimpleDraweeView liveBgView, @NonNull ImageView liveClose,
      @NonNull ImageView liveExclusiveIcon, @NonNull ImageView liveExclusiveMoreIcon,
      @NonNull TextView liveExclusiveMoreTitle, @NonNull TextView liveExclusiveTime,
      @NonNull TextView liveExclusiveTitle, @NonNull GiftView liveGiftView,
      @NonNull View liveImmerseHolder, @NonNull ConstraintLayout liveLinkApplyContainer,
      @NonNull SimpleDraweeView liveLinkApplyIcon, @NonNull TextView liveLinkApplyTitle,
      @NonNull ConstraintLayout liveLinkContainer, @NonNull View liveLinkZhuanshuBorder,
      @NonNull LivePKAnimView livePkAnim, @NonNull LivePKView livePkContainer,
      @NonNull TextView livePrivateTips, @NonNull ImageView livePrivateTipsClose,
      @NonNull RelativeLayout livePrivateTipsContainer, @NonNull RelativeLayout liveRoot,
      @NonNull RelativeLayout liveTopContainer, @NonNull LiveHostView liveTopHost,
      @NonNull GradualLayout lvChatMsg, @NonNull RelativeLayout normalBottomContainer,
      @NonNull PrivilegeEnterView privilegeView, @NonNull RepeatGiftView repeatGiftView1,
      @NonNull RepeatGiftView repeatGiftView2, @NonNull TextView taskTips,
      @NonNull UserEnterView userEnterView, @NonNull RelativeLayout userRecommendEntry,
      @NonNull TextView userRecommendImNum, @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.exclusiveBottomContainer = exclusiveBottomContainer;
    this.giftRender = giftRender;
    this.layoutBottom = layoutBottom;
    this.linkDownLeft = linkDownLeft;
    this.linkDownRight = linkDownRight;
    this.linkLiveUserContainer = linkLiveUserContainer;
    this.linkLiveView0 = linkLiveView0;
    this.linkLiveView1 = linkLiveView1;
    this.linkLiveView2 = linkLiveView2;
    this.liveBanner = liveBanner;
    this.liveBgView = liveBgView;
    this.liveClose = liveClose;
    this.liveExclusiveIcon = liveExclusiveIcon;
    this.liveExclusiveMoreIcon = liveExclusiveMoreIcon;
    this.liveExclusiveMoreTitle = liveExclusiveMoreTitle;
    this.liveExclusiveTime = liveExclusiveTime;
    this.liveExclusiveTitle = liveExclusiveTitle;
    this.liveGiftView = liveGiftView;
    this.liveImmerseHolder = liveImmerseHolder;
    this.liveLinkApplyContainer = liveLinkApplyContainer;
    this.liveLinkApplyIcon = liveLinkApplyIcon;
    this.liveLinkApplyTitle = liveLinkApplyTitle;
    this.liveLinkContainer = liveLinkContainer;
    this.liveLinkZhuanshuBorder = liveLinkZhuanshuBorder;
    this.livePkAnim = livePkAnim;
    this.livePkContainer = livePkContainer;
    this.livePrivateTips = livePrivateTips;
    this.livePrivateTipsClose = livePrivateTipsClose;
    this.livePrivateTipsContainer = livePrivateTipsContainer;
    this.liveRoot = liveRoot;
    this.liveTopContainer = liveTopContainer;
    this.liveTopHost = liveTopHost;
    this.lvChatMsg = lvChatMsg;
    this.normalBottomContainer = normalBottomContainer;
    this.privilegeView = privilegeView;
    this.repeatGiftView1 = repeatGiftView1;
    this.repeatGiftView2 = repeatGiftView2;
    this.taskTips = taskTips;
    this.userEnterView = userEnterView;
    this.userRecommendEntry = userRecommendEntry;
    this.userRecommendImNum = userRecommendImNum;
    this.webviewContainer = webviewContainer;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout and returns the exact view that bind
   * received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a window or container.
   */
  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation, and attaching happens separately below.
   * So a true attachToParent needs a non-null parent, while with false the parent may be null.
   */
  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent, which is the view bind must search from.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps the layout params computed from parent, with the same visible
      // result as attaching inside inflate.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the subtree under rootView with findViewById for each id, and requires rootView
   * itself to be a RelativeLayout because it is cast for both the root field and liveRoot. The
   * labeled block is left either by returning the finished binding or by a break, and only the
   * break path reaches the throw at the end.
   */
  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so a break carries out the id of the view that just
    // came back null. For example, if live_banner and live_close were both absent, live_banner is
    // checked first and is the one reported.
    missingId: {
      id = R.id.exclusive_bottom_container;
      ConstraintLayout exclusiveBottomContainer = rootView.findViewById(id);
      if (exclusiveBottomContainer == null) {
        break missingId;
      }

      id = R.id.gift_render;
      RenderTextureView giftRender = rootView.findViewById(id);
      if (giftRender == null) {
        break missingId;
      }

      id = R.id.layout_Bottom;
      View layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }
      // The nested bind runs as soon as layout_Bottom is found. A view missing inside that
      // included layout therefore fails here with that binding's own exception, before the
      // remaining ids of this layout are checked.
      LayoutPortraitLiveAudienceBottomBinding binding_layoutBottom = LayoutPortraitLiveAudienceBottomBinding.bind(layoutBottom);

      id = R.id.link_down_left;
      View linkDownLeft = rootView.findViewById(id);
      if (linkDownLeft == null) {
        break missingId;
      }

      id = R.id.link_down_right;
      View linkDownRight = rootView.findViewById(id);
      if (linkDownRight == null) {
        break missingId;
      }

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

      id = R.id.live_banner;
      Banner liveBanner = rootView.findViewById(id);
      if (liveBanner == null) {
        break missingId;
      }

      id = R.id.live_bg_view;
      SimpleDraweeView liveBgView = rootView.findViewById(id);
      if (liveBgView == null) {
        break missingId;
      }

      id = R.id.live_close;
      ImageView liveClose = rootView.findViewById(id);
      if (liveClose == null) {
        break missingId;
      }

      id = R.id.live_exclusive_icon;
      ImageView liveExclusiveIcon = rootView.findViewById(id);
      if (liveExclusiveIcon == null) {
        break missingId;
      }

      id = R.id.live_exclusive_more_icon;
      ImageView liveExclusiveMoreIcon = rootView.findViewById(id);
      if (liveExclusiveMoreIcon == null) {
        break missingId;
      }

      id = R.id.live_exclusive_more_title;
      TextView liveExclusiveMoreTitle = rootView.findViewById(id);
      if (liveExclusiveMoreTitle == null) {
        break missingId;
      }

      id = R.id.live_exclusive_time;
      TextView liveExclusiveTime = rootView.findViewById(id);
      if (liveExclusiveTime == null) {
        break missingId;
      }

      id = R.id.live_exclusive_title;
      TextView liveExclusiveTitle = rootView.findViewById(id);
      if (liveExclusiveTitle == null) {
        break missingId;
      }

      id = R.id.live_gift_view;
      GiftView liveGiftView = rootView.findViewById(id);
      if (liveGiftView == null) {
        break missingId;
      }

      id = R.id.live_immerse_holder;
      View liveImmerseHolder = rootView.findViewById(id);
      if (liveImmerseHolder == null) {
        break missingId;
      }

      id = R.id.live_link_apply_container;
      ConstraintLayout liveLinkApplyContainer = rootView.findViewById(id);
      if (liveLinkApplyContainer == null) {
        break missingId;
      }

      id = R.id.live_link_apply_icon;
      SimpleDraweeView liveLinkApplyIcon = rootView.findViewById(id);
      if (liveLinkApplyIcon == null) {
        break missingId;
      }

      id = R.id.live_link_apply_title;
      TextView liveLinkApplyTitle = rootView.findViewById(id);
      if (liveLinkApplyTitle == null) {
        break missingId;
      }

      id = R.id.live_link_container;
      ConstraintLayout liveLinkContainer = rootView.findViewById(id);
      if (liveLinkContainer == null) {
        break missingId;
      }

      id = R.id.live_link_zhuanshu_border;
      View liveLinkZhuanshuBorder = rootView.findViewById(id);
      if (liveLinkZhuanshuBorder == null) {
        break missingId;
      }

      id = R.id.live_pk_anim;
      LivePKAnimView livePkAnim = rootView.findViewById(id);
      if (livePkAnim == null) {
        break missingId;
      }

      id = R.id.live_pk_container;
      LivePKView livePkContainer = rootView.findViewById(id);
      if (livePkContainer == null) {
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

      // No lookup is made and id is left unchanged, since the root doubles as liveRoot. A root
      // that is not a RelativeLayout fails here with a ClassCastException rather than the
      // missing-view exception, and only after all earlier lookups succeeded.
      RelativeLayout liveRoot = (RelativeLayout) rootView;

      id = R.id.live_top_container;
      RelativeLayout liveTopContainer = rootView.findViewById(id);
      if (liveTopContainer == null) {
        break missingId;
      }

      id = R.id.live_top_host;
      LiveHostView liveTopHost = rootView.findViewById(id);
      if (liveTopHost == null) {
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

      id = R.id.user_recommend_entry;
      RelativeLayout userRecommendEntry = rootView.findViewById(id);
      if (userRecommendEntry == null) {
        break missingId;
      }

      id = R.id.user_recommend_im_num;
      TextView userRecommendImNum = rootView.findViewById(id);
      if (userRecommendImNum == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = rootView.findViewById(id);
      if (webviewContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor
      // exactly: several parameters share a type (View, TextView, ConstraintLayout,
      // RelativeLayout), so a swap would still compile but would wire the wrong view to a field.
      return new ActivityLiveBinding((RelativeLayout) rootView, exclusiveBottomContainer, giftRender,
          binding_layoutBottom, linkDownLeft, linkDownRight, linkLiveUserContainer, linkLiveView0,
          linkLiveView1, linkLiveView2, liveBanner, liveBgView, liveClose, liveExclusiveIcon,
          liveExclusiveMoreIcon, liveExclusiveMoreTitle, liveExclusiveTime, liveExclusiveTitle,
          liveGiftView, liveImmerseHolder, liveLinkApplyContainer, liveLinkApplyIcon,
          liveLinkApplyTitle, liveLinkContainer, liveLinkZhuanshuBorder, livePkAnim, livePkContainer,
          livePrivateTips, livePrivateTipsClose, livePrivateTipsContainer, liveRoot, liveTopContainer,
          liveTopHost, lvChatMsg, normalBottomContainer, privilegeView, repeatGiftView1,
          repeatGiftView2, taskTips, userEnterView, userRecommendEntry, userRecommendImNum,
          webviewContainer);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message shows a readable id, such as one ending in id/live_banner, instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract. A caller that must
    // tolerate a layout lacking some of these ids has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
