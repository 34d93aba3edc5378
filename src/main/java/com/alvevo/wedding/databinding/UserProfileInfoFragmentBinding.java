/*
 * Holds references to the nineteen views of the user_profile_info_fragment layout under a
 * NestedScrollView root: twelve TextViews, five RelativeLayouts and two RecyclerViews. inflate
 * builds the tree and hands it to bind. bind looks each view up by id in a fixed order and stops
 * at the first one it cannot find, throwing with that view's name. As a result, a returned binding
 * always has every field set.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

public final class UserProfileInfoFragmentBinding implements ViewBinding {
  /**
   * A NestedScrollView has at most one direct child, so all nineteen views found below sit
   * somewhere in that child's subtree; findViewById searches at any depth.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView callVideoIndicator;

  @NonNull
  public final TextView contactInfo;

  @NonNull
  public final TextView edu;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView income;

  @NonNull
  public final TextView profession;

  @NonNull
  public final RelativeLayout profileBaseContact;

  @NonNull
  public final TextView profileCallVideoTitle;

  @NonNull
  public final RelativeLayout profileCallVideoTitleLayout;

  @NonNull
  public final TextView profileInfoTagTitle;

  /**
   * Bound as a RecyclerView, so the view carrying profile_ring_list_layout must be one or a
   * subclass, whatever its id suggests.
   */
  @NonNull
  public final RecyclerView profileRingListLayout;

  @NonNull
  public final RelativeLayout profileTagContentLayout;

  @NonNull
  public final RelativeLayout profileTagTitleLayout;

  /**
   * Also a RecyclerView, so callers must attach an adapter and layout manager to this and
   * profileRingListLayout themselves; the binding only holds the reference.
   */
  @NonNull
  public final RecyclerView profileTagView;

  @NonNull
  public final RelativeLayout profileUserDetail;

  @NonNull
  public final TextView tagEditIndicator;

  @NonNull
  public final TextView tvProfileUserDetail;

  @NonNull
  public final TextView userDetailEditIndicator;

  /**
   * Private, so bind is the only way to create an instance, and it passes every argument only
   * after its lookup succeeded.
   */
  private UserProfileInfoFragmentBinding(@NonNull NestedScrollView rootView, @NonNull TextView age,
      @NonNull TextView callVideoIndicator, @NonNull TextView contactInfo, @NonNull TextView edu,
      @NonNull TextView gender, @NonNull TextView income, @NonNull TextView profession,
      @NonNull RelativeLayout profileBaseContact, @NonNull TextView profileCallVideoTitle,
      @NonNull RelativeLayout profileCallVideoTitleLayout, @NonNull TextView profileInfoTagTitle,
      @NonNull RecyclerView profileRingListLayout,
      @NonNull RelativeLayout profileTagContentLayout,
      @NonNull RelativeLayout profileTagTitleLayout, @NonNull RecyclerView profileTagView,
      @NonNull RelativeLayout profileUserDetail, @NonNull TextView tagEditIndicator,
      @NonNull TextView tvProfileUserDetail, @NonNull TextView userDetailEditIndicator) {
    this.rootView = rootView;
    this.age = age;
    this.callVideoIndicator = callVideoIndicator;
    this.contactInfo = contactInfo;
    this.edu = edu;
    this.gender = gender;
    this.income = income;
    this.profession = profession;
    this.profileBaseContact = profileBaseContact;
    this.profileCallVideoTitle = profileCallVideoTitle;
    this.profileCallVideoTitleLayout = profileCallVideoTitleLayout;
    this.profileInfoTagTitle = profileInfoTagTitle;
    this.profileRingListLayout = profileRingListLayout;
    this.profileTagContentLayout = profileTagContentLayout;
    this.profileTagTitleLayout = profileTagTitleLayout;
    this.profileTagView = profileTagView;
    this.profileUserDetail = profileUserDetail;
    this.tagEditIndicator = tagEditIndicator;
    this.tvProfileUserDetail = tvProfileUserDetail;
    this.userDetailEditIndicator = userDetailEditIndicator;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; the root is added below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.user_profile_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The nineteen lookups follow the alphabetical order of the id names, not the order of views
    // in the layout. The reported id is the first missing one in that order: if both edu and
    // profession are absent, the message names edu.
    missingId: {
      id = R.id.age;
      // Each findViewById call casts to the declared type, so a view that exists but has the wrong
      // class throws ClassCastException here instead of reaching the missing-view message.
      TextView age = rootView.findViewById(id);
      if (age == null) {
        break missingId;
      }

      id = R.id.call_video_indicator;
      TextView callVideoIndicator = rootView.findViewById(id);
      if (callVideoIndicator == null) {
        break missingId;
      }

      id = R.id.contact_info;
      TextView contactInfo = rootView.findViewById(id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.edu;
      TextView edu = rootView.findViewById(id);
      if (edu == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = rootView.findViewById(id);
      if (income == null) {
        break missingId;
      }

      id = R.id.profession;
      TextView profession = rootView.findViewById(id);
      if (profession == null) {
        break missingId;
      }

      // From here the RelativeLayout and RecyclerView lookups mix with the TextViews. Changing one
      // of these containers to another class in the layout requires changing its field type too.
      id = R.id.profile_base_contact;
      RelativeLayout profileBaseContact = rootView.findViewById(id);
      if (profileBaseContact == null) {
        break missingId;
      }

      id = R.id.profile_call_video_title;
      TextView profileCallVideoTitle = rootView.findViewById(id);
      if (profileCallVideoTitle == null) {
        break missingId;
      }

      id = R.id.profile_call_video_title_layout;
      RelativeLayout profileCallVideoTitleLayout = rootView.findViewById(id);
      if (profileCallVideoTitleLayout == null) {
        break missingId;
      }

      id = R.id.profile_info_tag_title;
      TextView profileInfoTagTitle = rootView.findViewById(id);
      if (profileInfoTagTitle == null) {
        break missingId;
      }

      // profile_ring_list_layout and profile_tag_view are the only RecyclerView lookups; both must
      // be present even if a screen hides one.
      id = R.id.profile_ring_list_layout;
      RecyclerView profileRingListLayout = rootView.findViewById(id);
      if (profileRingListLayout == null) {
        break missingId;
      }

      id = R.id.profile_tag_content_layout;
      RelativeLayout profileTagContentLayout = rootView.findViewById(id);
      if (profileTagContentLayout == null) {
        break missingId;
      }

      id = R.id.profile_tag_title_layout;
      RelativeLayout profileTagTitleLayout = rootView.findViewById(id);
      if (profileTagTitleLayout == null) {
        break missingId;
      }

      id = R.id.profile_tag_view;
      RecyclerView profileTagView = rootView.findViewById(id);
      if (profileTagView == null) {
        break missingId;
      }

      id = R.id.profile_user_detail;
      RelativeLayout profileUserDetail = rootView.findViewById(id);
      if (profileUserDetail == null) {
        break missingId;
      }

      // The last three lookups are TextViews again; all nineteen checks must pass before the
      // constructor runs.
      id = R.id.tag_edit_indicator;
      TextView tagEditIndicator = rootView.findViewById(id);
      if (tagEditIndicator == null) {
        break missingId;
      }

      id = R.id.tv_profile_user_detail;
      TextView tvProfileUserDetail = rootView.findViewById(id);
      if (tvProfileUserDetail == null) {
        break missingId;
      }

      id = R.id.user_detail_edit_indicator;
      TextView userDetailEditIndicator = rootView.findViewById(id);
      if (userDetailEditIndicator == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be a NestedScrollView. The arguments follow
      // the constructor's field order, not the lookup order, which here happen to match.
      return new UserProfileInfoFragmentBinding((NestedScrollView) rootView, age,
          callVideoIndicator, contactInfo, edu, gender, income, profession, profileBaseContact,
          profileCallVideoTitle, profileCallVideoTitleLayout, profileInfoTagTitle,
          profileRingListLayout, profileTagContentLayout, profileTagTitleLayout, profileTagView,
          profileUserDetail, tagEditIndicator, tvProfileUserDetail, userDetailEditIndicator);
    }
    // getResourceName yields the package:type/entry form, so the message carries the full resource
    // name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
