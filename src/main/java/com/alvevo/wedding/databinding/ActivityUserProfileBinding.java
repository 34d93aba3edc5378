/*
 * Binds the views of the activity_user_profile layout to typed, final fields so callers reach them
 * without doing their own lookups. Either inflate overload inflates the layout and hands the root
 * to bind. bind can also be called directly on a root the caller has already inflated. bind looks
 * up 34 ids in a fixed order, stops at the first one it cannot find and throws a
 * NullPointerException naming that id, so a binding it returns has every field set. The instance
 * holds no state beyond these view references and offers no way to change them.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.astuetz.PagerSlidingTabStripEx;
import com.banyutj.tj.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.user.ui.ProfileGalleryContainer;
import com.alvevo.wedding.user.ui.UserVerifyView;
import com.alvevo.wedding.video.QHVideoPlayView;

/**
 * Each public field refers to a view inside the tree under getRoot(). Because the fields are
 * final, a binding keeps pointing at the tree it was built for, and a newly inflated layout needs
 * a new binding.
 */
public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(). It is the same object that bind received as
   * rootView, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * A plain View, so bind checks only that a view with this id exists, not what class it is.
   */
  @NonNull
  public final View addThumbCover;

  @NonNull
  public final View galleryMaskDown;

  @NonNull
  public final ImageView imgActionMessage;

  @NonNull
  public final ImageView imgActionVideoIcon;

  @NonNull
  public final ImageView imgActionVoice;

  @NonNull
  public final TextView profileVideoFreeIcon;

  /**
   * Declared with the custom QHVideoPlayView type. If the view under this id is of another class,
   * bind fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final QHVideoPlayView profileVideoPlayer;

  @NonNull
  public final TextView profileVoiceFreeIcon;

  @NonNull
  public final TextView tvActionMessage;

  @NonNull
  public final TextView tvActionVideo;

  @NonNull
  public final TextView tvActionVoice;

  @NonNull
  public final TextView tvUserProfileSignature;

  @NonNull
  public final View userCardTopDivider;

  @NonNull
  public final ConstraintLayout userProfileActionAudio;

  @NonNull
  public final ConstraintLayout userProfileActionMessage;

  @NonNull
  public final ConstraintLayout userProfileActionVideo;

  @NonNull
  public final AppBarLayout userProfileAppbarLayout;

  @NonNull
  public final View userProfileAvatarTopmask;

  @NonNull
  public final ConstraintLayout userProfileBottomAction;

  @NonNull
  public final RelativeLayout userProfileBottomHolder;

  @NonNull
  public final CollapsingToolbarLayout userProfileCollapsingLayout;

  /**
   * This is a ViewPager2, while userProfileViewPager is the older ViewPager. The two take
   * different adapter types (RecyclerView.Adapter and PagerAdapter), so code that sets an adapter
   * must match the field it uses.
   */
  @NonNull
  public final ViewPager2 userProfileGallery;

  @NonNull
  public final ProfileGalleryContainer userProfileGalleryContainer;

  @NonNull
  public final RecyclerView userProfileGalleryThumb;

  @NonNull
  public final TextView userProfileId;

  @NonNull
  public final TextView userProfileIdCopy;

  @NonNull
  public final TextView userProfileLiveContainer;

  @NonNull
  public final TextView userProfileNickname;

  @NonNull
  public final PagerSlidingTabStripEx userProfileTabBar;

  @NonNull
  public final TopBar userProfileTopBar;

  @NonNull
  public final View userProfileTopBg;

  @NonNull
  public final View userProfileTopDivider;

  @NonNull
  public final ViewPager userProfileViewPager;

  @NonNull
  public final UserVerifyView userVerifyView;

  /**
   * Private, so instances come only from bind, which calls this after every lookup has succeeded.
   * Each argument is therefore non-null when it is stored.
   */
  private ActivityUserProfileBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull View addThumbCover, @NonNull View galleryMaskDown,
      @NonNull ImageView imgActionMessage, @NonNull ImageView imgActionVideoIcon,
      @NonNull ImageView imgActionVoice, @NonNull TextView profileVideoFreeIcon,
      @NonNull QHVideoPlayView profileVideoPlayer, @NonNull TextView profileVoiceFreeIcon,
      @NonNull TextView tvActionMessage, @NonNull TextView tvActionVideo,
      @NonNull TextView tvActionVoice, @NonNull TextView tvUserProfileSignature,
      @NonNull View userCardTopDivider, @NonNull ConstraintLayout userProfileActionAudio,
      @NonNull ConstraintLayout userProfileActionMessage,
      @NonNull ConstraintLayout userProfileActionVideo, @NonNull AppBarLayout userProfileAppbarLayout,
      @NonNull View userProfileAvatarTopmask, @NonNull ConstraintLayout userProfileBottomAction,
      @NonNull RelativeLayout userProfileBottomHolder,
      @NonNull CollapsingToolbarLayout userProfileCollapsingLayout,
      @NonNull ViewPager2 userProfileGallery,
      @NonNull ProfileGalleryContainer userProfileGalleryContainer,
      @NonNull RecyclerView userProfileGalleryThumb, @NonNull TextView userProfileId,
      @NonNull TextView userProfileIdCopy, @NonNull TextView userProfileLiveContainer,
      @NonNull TextView userProfileNickname, @NonNull PagerSlidingTabStripEx userProfileTabBar,
      @NonNull TopBar userProfileTopBar, @NonNull View userProfileTopBg,
      @NonNull View userProfileTopDivider, @NonNull ViewPager userProfileViewPager,
      @NonNull UserVerifyView userVerifyView) {
    // The order of these assignments does not matter. Each final field is written once and cannot
    // be reassigned after construction.
    this.rootLayout = rootLayout;
    this.addThumbCover = addThumbCover;
    this.galleryMaskDown = galleryMaskDown;
    this.imgActionMessage = imgActionMessage;
    this.imgActionVideoIcon = imgActionVideoIcon;
    this.imgActionVoice = imgActionVoice;
    this.profileVideoFreeIcon = profileVideoFreeIcon;
    this.profileVideoPlayer = profileVideoPlayer;
    this.profileVoiceFreeIcon = profileVoiceFreeIcon;
    this.tvActionMessage = tvActionMessage;
    this.tvActionVideo = tvActionVideo;
    this.tvActionVoice = tvActionVoice;
    this.tvUserProfileSignature = tvUserProfileSignature;
    this.userCardTopDivider = userCardTopDivider;
    this.userProfileActionAudio = userProfileActionAudio;
    this.userProfileActionMessage = userProfileActionMessage;
    this.userProfileActionVideo = userProfileActionVideo;
    this.userProfileAppbarLayout = userProfileAppbarLayout;
    this.userProfileAvatarTopmask = userProfileAvatarTopmask;
    this.userProfileBottomAction = userProfileBottomAction;
    this.userProfileBottomHolder = userProfileBottomHolder;
    this.userProfileCollapsingLayout = userProfileCollapsingLayout;
    this.userProfileGallery = userProfileGallery;
    this.userProfileGalleryContainer = userProfileGalleryContainer;
    this.userProfileGalleryThumb = userProfileGalleryThumb;
    this.userProfileId = userProfileId;
    this.userProfileIdCopy = userProfileIdCopy;
    this.userProfileLiveContainer = userProfileLiveContainer;
    this.userProfileNickname = userProfileNickname;
    this.userProfileTabBar = userProfileTabBar;
    this.userProfileTopBar = userProfileTopBar;
    this.userProfileTopBg = userProfileTopBg;
    this.userProfileTopDivider = userProfileTopDivider;
    this.userProfileViewPager = userProfileViewPager;
    this.userVerifyView = userVerifyView;
  }

  /**
   * The return type narrows ViewBinding's View to CoordinatorLayout, so callers can use
   * CoordinatorLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * No parent is passed, so the layout_* attributes on the XML root element are not resolved
   * against a parent's LayoutParams. The caller attaches the root itself, for example through
   * setContentView(getRoot()).
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which skips the addView step in the
    // other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflate with true would return the parent instead of the
    // inflated root, and bind needs the root. When a parent is given, it is still used to build
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly. A
    // null parent here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a layout that lacks one of the expected ids fails here,
    // at creation, rather than later when a field is used.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the expected ids, such as a root inflated elsewhere.
   * rootView itself must be a CoordinatorLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    // The lookups run in the same order as the constructor's parameters. The return at the end of
    // the block is reached only when every one of them found a view.
    missingId: {
      id = R.id.add_thumb_cover;
      // findViewById checks rootView and its descendants, and returns null when no view has the
      // id. The plain View type here accepts a view of any class.
      View addThumbCover = rootView.findViewById(id);
      if (addThumbCover == null) {
        // If this first lookup fails, control jumps to the code after the block with id still
        // holding add_thumb_cover's id.
        break missingId;
      }

      id = R.id.gallery_mask_down;
      View galleryMaskDown = rootView.findViewById(id);
      if (galleryMaskDown == null) {
        break missingId;
      }

      id = R.id.img_action_message;
      ImageView imgActionMessage = rootView.findViewById(id);
      if (imgActionMessage == null) {
        break missingId;
      }

      id = R.id.img_action_video_icon;
      ImageView imgActionVideoIcon = rootView.findViewById(id);
      if (imgActionVideoIcon == null) {
        break missingId;
      }

      id = R.id.img_action_voice;
      ImageView imgActionVoice = rootView.findViewById(id);
      if (imgActionVoice == null) {
        break missingId;
      }

      id = R.id.profile_video_free_icon;
      TextView profileVideoFreeIcon = rootView.findViewById(id);
      if (profileVideoFreeIcon == null) {
        break missingId;
      }

      id = R.id.profile_video_player;
      QHVideoPlayView profileVideoPlayer = rootView.findViewById(id);
      if (profileVideoPlayer == null) {
        break missingId;
      }

      id = R.id.profile_voice_free_icon;
      TextView profileVoiceFreeIcon = rootView.findViewById(id);
      if (profileVoiceFreeIcon == null) {
        break missingId;
      }

      id = R.id.tv_action_message;
      TextView tvActionMessage = rootView.findViewById(id);
      if (tvActionMessage == null) {
        break missingId;
      }

      id = R.id.tv_action_video;
      TextView tvActionVideo = rootView.findViewById(id);
      if (tvActionVideo == null) {
        break missingId;
      }

      id = R.id.tv_action_voice;
      TextView tvActionVoice = rootView.findViewById(id);
      if (tvActionVoice == null) {
        break missingId;
      }

      id = R.id.tv_user_profile_signature;
      TextView tvUserProfileSignature = rootView.findViewById(id);
      if (tvUserProfileSignature == null) {
        break missingId;
      }

      id = R.id.user_card_top_divider;
      View userCardTopDivider = rootView.findViewById(id);
      if (userCardTopDivider == null) {
        break missingId;
      }

      id = R.id.user_profile_action_audio;
      ConstraintLayout userProfileActionAudio = rootView.findViewById(id);
      if (userProfileActionAudio == null) {
        break missingId;
      }

      id = R.id.user_profile_action_message;
      ConstraintLayout userProfileActionMessage = rootView.findViewById(id);
      if (userProfileActionMessage == null) {
        break missingId;
      }

      id = R.id.user_profile_action_video;
      ConstraintLayout userProfileActionVideo = rootView.findViewById(id);
      if (userProfileActionVideo == null) {
        break missingId;
      }

      id = R.id.user_profile_appbar_layout;
      AppBarLayout userProfileAppbarLayout = rootView.findViewById(id);
      if (userProfileAppbarLayout == null) {
        break missingId;
      }

      id = R.id.user_profile_avatar_topmask;
      View userProfileAvatarTopmask = rootView.findViewById(id);
      if (userProfileAvatarTopmask == null) {
        break missingId;
      }

      id = R.id.user_profile_bottom_action;
      ConstraintLayout userProfileBottomAction = rootView.findViewById(id);
      if (userProfileBottomAction == null) {
        break missingId;
      }

      id = R.id.user_profile_bottom_holder;
      RelativeLayout userProfileBottomHolder = rootView.findViewById(id);
      if (userProfileBottomHolder == null) {
        break missingId;
      }

      id = R.id.user_profile_collapsing_layout;
      CollapsingToolbarLayout userProfileCollapsingLayout = rootView.findViewById(id);
      if (userProfileCollapsingLayout == null) {
        break missingId;
      }

      id = R.id.user_profile_gallery;
      ViewPager2 userProfileGallery = rootView.findViewById(id);
      if (userProfileGallery == null) {
        break missingId;
      }

      id = R.id.user_profile_gallery_container;
      ProfileGalleryContainer userProfileGalleryContainer = rootView.findViewById(id);
      if (userProfileGalleryContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_gallery_thumb;
      RecyclerView userProfileGalleryThumb = rootView.findViewById(id);
      if (userProfileGalleryThumb == null) {
        break missingId;
      }

      id = R.id.user_profile_id;
      TextView userProfileId = rootView.findViewById(id);
      if (userProfileId == null) {
        break missingId;
      }

      id = R.id.user_profile_id_copy;
      TextView userProfileIdCopy = rootView.findViewById(id);
      if (userProfileIdCopy == null) {
        break missingId;
      }

      id = R.id.user_profile_live_container;
      TextView userProfileLiveContainer = rootView.findViewById(id);
      if (userProfileLiveContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_nickname;
      TextView userProfileNickname = rootView.findViewById(id);
      if (userProfileNickname == null) {
        break missingId;
      }

      id = R.id.user_profile_tab_bar;
      PagerSlidingTabStripEx userProfileTabBar = rootView.findViewById(id);
      if (userProfileTabBar == null) {
        break missingId;
      }

      id = R.id.user_profile_top_bar;
      TopBar userProfileTopBar = rootView.findViewById(id);
      if (userProfileTopBar == null) {
        break missingId;
      }

      id = R.id.user_profile_top_bg;
      View userProfileTopBg = rootView.findViewById(id);
      if (userProfileTopBg == null) {
        break missingId;
      }

      id = R.id.user_profile_top_divider;
      View userProfileTopDivider = rootView.findViewById(id);
      if (userProfileTopDivider == null) {
        break missingId;
      }

      id = R.id.user_profile_view_pager;
      // Assigned as the androidx.viewpager ViewPager, not ViewPager2, so a ViewPager2 under this
      // id would fail the cast.
      ViewPager userProfileViewPager = rootView.findViewById(id);
      if (userProfileViewPager == null) {
        break missingId;
      }

      id = R.id.user_verify_view;
      UserVerifyView userVerifyView = rootView.findViewById(id);
      if (userVerifyView == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout. A layout whose root element is
      // another class throws ClassCastException here even though every child lookup succeeded.
      return new ActivityUserProfileBinding((CoordinatorLayout) rootView, addThumbCover,
          galleryMaskDown, imgActionMessage, imgActionVideoIcon, imgActionVoice,
          profileVideoFreeIcon, profileVideoPlayer, profileVoiceFreeIcon, tvActionMessage,
          tvActionVideo, tvActionVoice, tvUserProfileSignature, userCardTopDivider,
          userProfileActionAudio, userProfileActionMessage, userProfileActionVideo,
          userProfileAppbarLayout, userProfileAvatarTopmask, userProfileBottomAction,
          userProfileBottomHolder, userProfileCollapsingLayout, userProfileGallery,
          userProfileGalleryContainer, userProfileGalleryThumb, userProfileId, userProfileIdCopy,
          userProfileLiveContainer, userProfileNickname, userProfileTabBar, userProfileTopBar,
          userProfileTopBg, userProfileTopDivider, userProfileViewPager, userVerifyView);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName returns the package:type/entry form. For example, if gallery_mask_down is
    // missing while add_thumb_cover is present, the message ends with :id/gallery_mask_down after
    // the resource package name.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is used for each missing view, and the id name in the message
    // identifies which one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
