/*
 * Gives typed access to the views of the activity_complete_reg_info layout, whose root is a
 * NestedScrollView. The inflate overloads build that tree and hand it to bind. bind resolves
 * fifteen required children by id in a fixed sequence and aborts with a NullPointerException
 * naming the first absent one, so a returned binding never holds a null field. The fields are
 * public and final, and the private constructor sets them once.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.lormera.login.complete.CompleteInfoItemView;
import com.lormera.login.complete.GenderSelectView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.views.widget.TopBar;

@SuppressWarnings("ALL")
public final class ActivityCompleteRegInfoBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the root to that type; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clUserAge;

  @NonNull
  public final ConstraintLayout clUserGender;

  /**
   * genderViewFemale and genderViewMale are two separate GenderSelectView instances, found under
   * the distinct ids gender_view_female and gender_view_male.
   */
  @NonNull
  public final GenderSelectView genderViewFemale;

  @NonNull
  public final GenderSelectView genderViewMale;

  /**
   * A ConstraintLayout Group is a helper that controls the visibility of the views it references,
   * rather than drawing content of its own.
   */
  @NonNull
  public final Group groupUploadAvatar;

  @NonNull
  public final SimpleDraweeView regAvatarView;

  @NonNull
  public final ImageView regAvatarViewCamera;

  @NonNull
  public final TopBar regInfoTopbar;

  @NonNull
  public final TextView regSubmit;

  @NonNull
  public final TextView regUploadAvatarTip;

  @NonNull
  public final TextView tvAgeEdit;

  @NonNull
  public final TextView tvAgeTitle;

  @NonNull
  public final TextView tvGenderTitle;

  /**
   * viewItemInviteCode and viewItemNickname share the CompleteInfoItemView type but come from
   * distinct ids.
   */
  @NonNull
  public final CompleteInfoItemView viewItemInviteCode;

  @NonNull
  public final CompleteInfoItemView viewItemNickname;

  /**
   * Private; its sixteen arguments arrive from bind in the same order as the fields, all already
   * checked for null.
   */
  private ActivityCompleteRegInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clUserAge, @NonNull ConstraintLayout clUserGender,
      @NonNull GenderSelectView genderViewFemale, @NonNull GenderSelectView genderViewMale,
      @NonNull Group groupUploadAvatar, @NonNull SimpleDraweeView regAvatarView,
      @NonNull ImageView regAvatarViewCamera, @NonNull TopBar regInfoTopbar,
      @NonNull TextView regSubmit, @NonNull TextView regUploadAvatarTip,
      @NonNull TextView tvAgeEdit, @NonNull TextView tvAgeTitle,
      @NonNull TextView tvGenderTitle, @NonNull CompleteInfoItemView viewItemInviteCode,
      @NonNull CompleteInfoItemView viewItemNickname) {
    this.rootView = rootView;
    this.clUserAge = clUserAge;
    this.clUserGender = clUserGender;
    this.genderViewFemale = genderViewFemale;
    this.genderViewMale = genderViewMale;
    this.groupUploadAvatar = groupUploadAvatar;
    this.regAvatarView = regAvatarView;
    this.regAvatarViewCamera = regAvatarViewCamera;
    this.regInfoTopbar = regInfoTopbar;
    this.regSubmit = regSubmit;
    this.regUploadAvatarTip = regUploadAvatarTip;
    this.tvAgeEdit = tvAgeEdit;
    this.tvAgeTitle = tvAgeTitle;
    this.tvGenderTitle = tvGenderTitle;
    this.viewItemInviteCode = viewItemInviteCode;
    this.viewItemNickname = viewItemNickname;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteRegInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteRegInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout's NestedScrollView rather
    // than parent, which bind needs for its root cast; parent, when given, still provides layout
    // params.
    View root = inflater.inflate(R.layout.activity_complete_reg_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fifteen lookups run top to bottom. If only view_item_nickname is absent, the first fourteen
   * succeed and the message ends in id/view_item_nickname. A found view whose class does not match
   * its cast throws ClassCastException instead.
   */
  @NonNull
  public static ActivityCompleteRegInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cl_user_age;
      ConstraintLayout clUserAge = (ConstraintLayout) rootView.findViewById(id);
      if (clUserAge == null) {
        break missingId;
      }

      id = R.id.cl_user_gender;
      ConstraintLayout clUserGender = (ConstraintLayout) rootView.findViewById(id);
      if (clUserGender == null) {
        break missingId;
      }

      id = R.id.gender_view_female;
      GenderSelectView genderViewFemale = (GenderSelectView) rootView.findViewById(id);
      if (genderViewFemale == null) {
        break missingId;
      }

      id = R.id.gender_view_male;
      GenderSelectView genderViewMale = (GenderSelectView) rootView.findViewById(id);
      if (genderViewMale == null) {
        break missingId;
      }

      id = R.id.group_upload_avatar;
      Group groupUploadAvatar = (Group) rootView.findViewById(id);
      if (groupUploadAvatar == null) {
        break missingId;
      }

      id = R.id.reg_avatar_view;
      SimpleDraweeView regAvatarView = (SimpleDraweeView) rootView.findViewById(id);
      if (regAvatarView == null) {
        break missingId;
      }

      id = R.id.reg_avatar_view_camera;
      ImageView regAvatarViewCamera = (ImageView) rootView.findViewById(id);
      if (regAvatarViewCamera == null) {
        break missingId;
      }

      id = R.id.reg_info_topbar;
      TopBar regInfoTopbar = (TopBar) rootView.findViewById(id);
      if (regInfoTopbar == null) {
        break missingId;
      }

      id = R.id.reg_submit;
      TextView regSubmit = (TextView) rootView.findViewById(id);
      if (regSubmit == null) {
        break missingId;
      }

      id = R.id.reg_upload_avatar_tip;
      TextView regUploadAvatarTip = (TextView) rootView.findViewById(id);
      if (regUploadAvatarTip == null) {
        break missingId;
      }

      id = R.id.tv_age_edit;
      TextView tvAgeEdit = (TextView) rootView.findViewById(id);
      if (tvAgeEdit == null) {
        break missingId;
      }

      id = R.id.tv_age_title;
      TextView tvAgeTitle = (TextView) rootView.findViewById(id);
      if (tvAgeTitle == null) {
        break missingId;
      }

      id = R.id.tv_gender_title;
      TextView tvGenderTitle = (TextView) rootView.findViewById(id);
      if (tvGenderTitle == null) {
        break missingId;
      }

      id = R.id.view_item_invite_code;
      CompleteInfoItemView viewItemInviteCode = (CompleteInfoItemView) rootView.findViewById(id);
      if (viewItemInviteCode == null) {
        break missingId;
      }

      id = R.id.view_item_nickname;
      CompleteInfoItemView viewItemNickname = (CompleteInfoItemView) rootView.findViewById(id);
      if (viewItemNickname == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; casting the root to NestedScrollView fails
      // with ClassCastException for any other root type.
      return new ActivityCompleteRegInfoBinding((NestedScrollView) rootView, clUserAge,
          clUserGender, genderViewFemale, genderViewMale, groupUploadAvatar, regAvatarView,
          regAvatarViewCamera, regInfoTopbar, regSubmit, regUploadAvatarTip, tvAgeEdit, tvAgeTitle,
          tvGenderTitle, viewItemInviteCode, viewItemNickname);
    }
    // id still holds the failing lookup's id here, because each step sets it before searching;
    // getResourceName turns it into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
