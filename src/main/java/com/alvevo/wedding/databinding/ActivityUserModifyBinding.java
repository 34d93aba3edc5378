/*
 * Binds the user edit screen layout: inflate builds it from R.layout.activity_user_modify and
 * passes the root to bind. bind collects eight views by id: two ChangeAvatarView instances, a
 * ModifyUserItemView, a LinearLayout, a RecyclerView, a tab strip, a TopBar and a ViewPager. It
 * then passes them with the root to the private constructor. Binding succeeds only when every id
 * is present, and otherwise throws with the name of the first one missing. The views are only
 * referenced; wiring between them, such as tying the tab strip to the pager, is left to the
 * caller.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.user.ui.ChangeAvatarView;
import com.alvevo.wedding.user.ui.ModifyUserItemView;

/**
 * Every public field is final and set once by the constructor, which only bind calls after
 * confirming each lookup returned a view.
 */
public final class ActivityUserModifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and modifyUserPersonalAvatar share the ChangeAvatarView type but come from separate
   * ids, so each refers to its own view in the layout.
   */
  @NonNull
  public final ChangeAvatarView modifyUserAvatar;

  @NonNull
  public final ModifyUserItemView modifyUserBaseTitlePhoto;

  @NonNull
  public final ChangeAvatarView modifyUserPersonalAvatar;

  @NonNull
  public final LinearLayout modifyUserPhotoContianer;

  @NonNull
  public final RecyclerView userModifyGalleryThumb;

  /**
   * Held alongside userModifyViewPager without being connected to it; any link between the two is
   * made by the code using the binding.
   */
  @NonNull
  public final PagerSlidingTabStripEx userModifyTabBar;

  @NonNull
  public final TopBar userModifyTopBar;

  @NonNull
  public final ViewPager userModifyViewPager;

  private ActivityUserModifyBinding(@NonNull RelativeLayout rootView,
      @NonNull ChangeAvatarView modifyUserAvatar,
      @NonNull ModifyUserItemView modifyUserBaseTitlePhoto,
      @NonNull ChangeAvatarView modifyUserPersonalAvatar,
      @NonNull LinearLayout modifyUserPhotoContianer,
      @NonNull RecyclerView userModifyGalleryThumb,
      @NonNull PagerSlidingTabStripEx userModifyTabBar, @NonNull TopBar userModifyTopBar,
      @NonNull ViewPager userModifyViewPager) {
    this.rootView = rootView;
    this.modifyUserAvatar = modifyUserAvatar;
    this.modifyUserBaseTitlePhoto = modifyUserBaseTitlePhoto;
    this.modifyUserPersonalAvatar = modifyUserPersonalAvatar;
    this.modifyUserPhotoContianer = modifyUserPhotoContianer;
    this.userModifyGalleryThumb = userModifyGalleryThumb;
    this.userModifyTabBar = userModifyTabBar;
    this.userModifyTopBar = userModifyTopBar;
    this.userModifyViewPager = userModifyViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added to parent after inflation, and the binding still
   * wraps the layout root and not the parent.
   */
  @NonNull
  public static ActivityUserModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.activity_user_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order, from modify_user_avatar to user_modify_view_pager. That order
   * fixes which id is reported when more than one view is absent.
   */
  @NonNull
  public static ActivityUserModifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if the first four views are found but user_modify_gallery_thumb is not, id is
    // left at R.id.user_modify_gallery_thumb. The remaining three lookups are skipped, and the
    // exception names that id.
    missingId: {
      id = R.id.modify_user_avatar;
      ChangeAvatarView modifyUserAvatar = rootView.findViewById(id);
      if (modifyUserAvatar == null) {
        break missingId;
      }

      id = R.id.modify_user_base_title_photo;
      ModifyUserItemView modifyUserBaseTitlePhoto = rootView.findViewById(id);
      if (modifyUserBaseTitlePhoto == null) {
        break missingId;
      }

      id = R.id.modify_user_personal_avatar;
      ChangeAvatarView modifyUserPersonalAvatar = rootView.findViewById(id);
      if (modifyUserPersonalAvatar == null) {
        break missingId;
      }

      id = R.id.modify_user_photo_contianer;
      LinearLayout modifyUserPhotoContianer = rootView.findViewById(id);
      if (modifyUserPhotoContianer == null) {
        break missingId;
      }

      id = R.id.user_modify_gallery_thumb;
      RecyclerView userModifyGalleryThumb = rootView.findViewById(id);
      if (userModifyGalleryThumb == null) {
        break missingId;
      }

      id = R.id.user_modify_tab_bar;
      PagerSlidingTabStripEx userModifyTabBar = rootView.findViewById(id);
      if (userModifyTabBar == null) {
        break missingId;
      }

      id = R.id.user_modify_top_bar;
      TopBar userModifyTopBar = rootView.findViewById(id);
      if (userModifyTopBar == null) {
        break missingId;
      }

      id = R.id.user_modify_view_pager;
      ViewPager userModifyViewPager = rootView.findViewById(id);
      if (userModifyViewPager == null) {
        break missingId;
      }

      // Reached only after all eight views are found; the cast requires the bound view to be a
      // RelativeLayout.
      return new ActivityUserModifyBinding((RelativeLayout) rootView, modifyUserAvatar,
          modifyUserBaseTitlePhoto, modifyUserPersonalAvatar, modifyUserPhotoContianer,
          userModifyGalleryThumb, userModifyTabBar, userModifyTopBar, userModifyViewPager);
    }
    // Resolves the id recorded before the failed check into its resource name, so the exception
    // text identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
