/*
 * Wraps the fragment_mine layout in an object whose final fields point straight at its 22 required
 * child views. inflate creates the layout, optionally adds it to a parent, and passes the tree to
 * bind. bind looks up each view by id in a fixed order and builds the instance through the private
 * constructor only once all of them are found. The first lookup that returns null ends the search
 * and raises an exception naming that id, so no caller ever holds a binding with a null field.
 * getRoot returns the same RelativeLayout that bind received.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader;
import com.alvevo.wedding.user.ui.MineItemView;
import com.alvevo.wedding.user.ui.UserVerifyView;
import com.youth.banner.Banner;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which meets the ViewBinding contract; bind casts the incoming
   * root to RelativeLayout, so fragment_mine must have one at its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named bannerView although its id is banner; bind looks it up by the id, so renaming this field
   * leaves the layout untouched, while renaming the id requires changing bind.
   */
  @NonNull
  public final Banner bannerView;

  @NonNull
  public final TextView goProfileTv;

  @NonNull
  public final View immerseTop;

  @NonNull
  public final SimpleDraweeView mineAvatar;

  @NonNull
  public final CardView mineCardviewBanner;

  @NonNull
  public final ConstraintLayout mineHeaderContainer;

  @NonNull
  public final TextView mineIdInfo;

  /**
   * Nine MineItemView rows follow, each bound from its own mine_item_ id; adding a row means
   * adding a field, a constructor parameter, an assignment and a lookup, all kept in the same
   * position.
   */
  @NonNull
  public final MineItemView mineItemBeautySetting;

  @NonNull
  public final MineItemView mineItemCallReminder;

  @NonNull
  public final MineItemView mineItemDashanSetting;

  @NonNull
  public final MineItemView mineItemFeedback;

  @NonNull
  public final MineItemView mineItemGoSetting;

  @NonNull
  public final MineItemView mineItemIncome;

  @NonNull
  public final MineItemView mineItemInviteAward;

  @NonNull
  public final MineItemView mineItemRecharge;

  @NonNull
  public final MineItemView mineItemVideoLevel;

  @NonNull
  public final TextView mineNickname;

  @NonNull
  public final ImageView mineTopBg;

  @NonNull
  public final UserVerifyView mineUserVerifyView;

  /**
   * The three swipe fields come last in the lookup order, so if one of them and an earlier view
   * are both missing, the message reports the earlier one.
   */
  @NonNull
  public final RecyclerViewHeader swipeRefreshHeader;

  @NonNull
  public final NestedScrollView swipeTarget;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  /**
   * Private and fed only by bind, which passes arguments in field order; with 23 parameters
   * sharing types, swapping two of the same type would still compile and bind the wrong views.
   */
  private FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull Banner bannerView,
      @NonNull TextView goProfileTv, @NonNull View immerseTop,
      @NonNull SimpleDraweeView mineAvatar, @NonNull CardView mineCardviewBanner,
      @NonNull ConstraintLayout mineHeaderContainer, @NonNull TextView mineIdInfo,
      @NonNull MineItemView mineItemBeautySetting, @NonNull MineItemView mineItemCallReminder,
      @NonNull MineItemView mineItemDashanSetting, @NonNull MineItemView mineItemFeedback,
      @NonNull MineItemView mineItemGoSetting, @NonNull MineItemView mineItemIncome,
      @NonNull MineItemView mineItemInviteAward, @NonNull MineItemView mineItemRecharge,
      @NonNull MineItemView mineItemVideoLevel, @NonNull TextView mineNickname,
      @NonNull ImageView mineTopBg, @NonNull UserVerifyView mineUserVerifyView,
      @NonNull RecyclerViewHeader swipeRefreshHeader, @NonNull NestedScrollView swipeTarget,
      @NonNull SwipeToLoadLayout swipeToLoadLayout) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.goProfileTv = goProfileTv;
    this.immerseTop = immerseTop;
    this.mineAvatar = mineAvatar;
    this.mineCardviewBanner = mineCardviewBanner;
    this.mineHeaderContainer = mineHeaderContainer;
    this.mineIdInfo = mineIdInfo;
    this.mineItemBeautySetting = mineItemBeautySetting;
    this.mineItemCallReminder = mineItemCallReminder;
    this.mineItemDashanSetting = mineItemDashanSetting;
    this.mineItemFeedback = mineItemFeedback;
    this.mineItemGoSetting = mineItemGoSetting;
    this.mineItemIncome = mineItemIncome;
    this.mineItemInviteAward = mineItemInviteAward;
    this.mineItemRecharge = mineItemRecharge;
    this.mineItemVideoLevel = mineItemVideoLevel;
    this.mineNickname = mineNickname;
    this.mineTopBg = mineTopBg;
    this.mineUserVerifyView = mineUserVerifyView;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayout = swipeToLoadLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters, but attachment is forced off here; the root is
    // added with addView only when asked, and with attachToParent true a null parent fails on that
    // call.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all of its descendants, so bind also accepts a root built
   * elsewhere, as long as every required id appears somewhere inside it.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order; with mine_avatar and mine_nickname both absent, the break
      // comes at mine_avatar, the fourth lookup, and the message names only that id.
      id = R.id.banner;
      Banner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.go_profile_tv;
      TextView goProfileTv = rootView.findViewById(id);
      if (goProfileTv == null) {
        break missingId;
      }

      id = R.id.immerse_top;
      View immerseTop = rootView.findViewById(id);
      // The message layout's binding reads the same immerse_top id, but each binding searches only
      // its own tree, so the two never collide.
      if (immerseTop == null) {
        break missingId;
      }

      id = R.id.mine_avatar;
      SimpleDraweeView mineAvatar = rootView.findViewById(id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.mine_cardview_banner;
      CardView mineCardviewBanner = rootView.findViewById(id);
      if (mineCardviewBanner == null) {
        break missingId;
      }

      id = R.id.mine_header_container;
      ConstraintLayout mineHeaderContainer = rootView.findViewById(id);
      if (mineHeaderContainer == null) {
        break missingId;
      }

      id = R.id.mine_id_info;
      TextView mineIdInfo = rootView.findViewById(id);
      if (mineIdInfo == null) {
        break missingId;
      }

      id = R.id.mine_item_beauty_setting;
      MineItemView mineItemBeautySetting = rootView.findViewById(id);
      if (mineItemBeautySetting == null) {
        break missingId;
      }

      id = R.id.mine_item_call_reminder;
      MineItemView mineItemCallReminder = rootView.findViewById(id);
      if (mineItemCallReminder == null) {
        break missingId;
      }

      id = R.id.mine_item_dashan_setting;
      MineItemView mineItemDashanSetting = rootView.findViewById(id);
      if (mineItemDashanSetting == null) {
        break missingId;
      }

      id = R.id.mine_item_feedback;
      MineItemView mineItemFeedback = rootView.findViewById(id);
      if (mineItemFeedback == null) {
        break missingId;
      }

      id = R.id.mine_item_go_setting;
      MineItemView mineItemGoSetting = rootView.findViewById(id);
      if (mineItemGoSetting == null) {
        break missingId;
      }

      id = R.id.mine_item_income;
      MineItemView mineItemIncome = rootView.findViewById(id);
      if (mineItemIncome == null) {
        break missingId;
      }

      id = R.id.mine_item_invite_award;
      MineItemView mineItemInviteAward = rootView.findViewById(id);
      if (mineItemInviteAward == null) {
        break missingId;
      }

      id = R.id.mine_item_recharge;
      MineItemView mineItemRecharge = rootView.findViewById(id);
      if (mineItemRecharge == null) {
        break missingId;
      }

      id = R.id.mine_item_video_level;
      MineItemView mineItemVideoLevel = rootView.findViewById(id);
      if (mineItemVideoLevel == null) {
        break missingId;
      }

      id = R.id.mine_nickname;
      TextView mineNickname = rootView.findViewById(id);
      if (mineNickname == null) {
        break missingId;
      }

      id = R.id.mine_top_bg;
      ImageView mineTopBg = rootView.findViewById(id);
      if (mineTopBg == null) {
        break missingId;
      }

      id = R.id.mine_user_verify_view;
      UserVerifyView mineUserVerifyView = rootView.findViewById(id);
      if (mineUserVerifyView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      RecyclerViewHeader swipeRefreshHeader = rootView.findViewById(id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      NestedScrollView swipeTarget = rootView.findViewById(id);
      if (swipeTarget == null) {
        break missingId;
      }

      // The mixed-case spelling swipe_toLoad_layout must match the layout exactly, since R.id
      // names are case-sensitive.
      id = R.id.swipe_toLoad_layout;
      SwipeToLoadLayout swipeToLoadLayout = rootView.findViewById(id);
      if (swipeToLoadLayout == null) {
        break missingId;
      }

      // Reached only when all 22 lookups have succeeded; the RelativeLayout cast is the last
      // check, so a root of another type throws ClassCastException instead of the missing-view
      // message.
      return new FragmentMineBinding((RelativeLayout) rootView, bannerView, goProfileTv,
          immerseTop, mineAvatar, mineCardviewBanner, mineHeaderContainer, mineIdInfo,
          mineItemBeautySetting, mineItemCallReminder, mineItemDashanSetting, mineItemFeedback,
          mineItemGoSetting, mineItemIncome, mineItemInviteAward, mineItemRecharge, mineItemVideoLevel,
          mineNickname, mineTopBg, mineUserVerifyView, swipeRefreshHeader, swipeTarget,
          swipeToLoadLayout);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // to the package:type/name form, for example ending in id/mine_top_bg when that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
