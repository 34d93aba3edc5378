/*
 * Gives code typed, non-null references to the views of the chat_msg_user_info_card layout: a card
 * with four photo slots, an empty-photo tip, and text for age, location, occupation, description
 * and a second labelled line. inflate builds the layout and hands its root to bind. bind looks up
 * each required view by id in a fixed order, and either builds the binding or throws naming the
 * first id it could not find. Callers then reach the views through the public final fields, which
 * do not change after construction.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ChatMsgUserInfoCardBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind passes this same object as userCardContainer, so both
   * fields refer to one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout photoContainer;

  /**
   * The four photo slots are separate required views, so the layout must define every one of
   * photo_view_1 to photo_view_4 or bind throws.
   */
  @NonNull
  public final SimpleDraweeView photoView1;

  @NonNull
  public final SimpleDraweeView photoView2;

  @NonNull
  public final SimpleDraweeView photoView3;

  @NonNull
  public final SimpleDraweeView photoView4;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final LinearLayout tvDescLayout;

  @NonNull
  public final TextView tvLiaoliao;

  @NonNull
  public final LinearLayout tvLiaoliaoLayout;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOccupation;

  @NonNull
  public final TextView tvPhotoEmptyTip;

  @NonNull
  public final RelativeLayout userCardContainer;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * against null.
   */
  private ChatMsgUserInfoCardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout photoContainer, @NonNull SimpleDraweeView photoView1,
      @NonNull SimpleDraweeView photoView2, @NonNull SimpleDraweeView photoView3,
      @NonNull SimpleDraweeView photoView4, @NonNull TextView tvAge, @NonNull TextView tvDesc,
      @NonNull LinearLayout tvDescLayout, @NonNull TextView tvLiaoliao,
      @NonNull LinearLayout tvLiaoliaoLayout, @NonNull TextView tvLocation,
      @NonNull TextView tvOccupation, @NonNull TextView tvPhotoEmptyTip,
      @NonNull RelativeLayout userCardContainer) {
    this.rootView = rootView;
    this.photoContainer = photoContainer;
    this.photoView1 = photoView1;
    this.photoView2 = photoView2;
    this.photoView3 = photoView3;
    this.photoView4 = photoView4;
    this.tvAge = tvAge;
    this.tvDesc = tvDesc;
    this.tvDescLayout = tvDescLayout;
    this.tvLiaoliao = tvLiaoliao;
    this.tvLiaoliaoLayout = tvLiaoliaoLayout;
    this.tvLocation = tvLocation;
    this.tvOccupation = tvOccupation;
    this.tvPhotoEmptyTip = tvPhotoEmptyTip;
    this.userCardContainer = userCardContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgUserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and addView
    // does the attaching when asked. parent must therefore be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_msg_user_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgUserInfoCardBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Any null lookup breaks out of this block straight to the error path; the only normal exit is
    // the return at the end of the block.
    missingId: {
      id = R.id.photo_container;
      LinearLayout photoContainer = rootView.findViewById(id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.photo_view_1;
      SimpleDraweeView photoView1 = rootView.findViewById(id);
      if (photoView1 == null) {
        break missingId;
      }

      id = R.id.photo_view_2;
      SimpleDraweeView photoView2 = rootView.findViewById(id);
      if (photoView2 == null) {
        break missingId;
      }

      id = R.id.photo_view_3;
      SimpleDraweeView photoView3 = rootView.findViewById(id);
      if (photoView3 == null) {
        break missingId;
      }

      id = R.id.photo_view_4;
      SimpleDraweeView photoView4 = rootView.findViewById(id);
      if (photoView4 == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_layout;
      LinearLayout tvDescLayout = rootView.findViewById(id);
      if (tvDescLayout == null) {
        break missingId;
      }

      id = R.id.tv_liaoliao;
      TextView tvLiaoliao = rootView.findViewById(id);
      if (tvLiaoliao == null) {
        break missingId;
      }

      id = R.id.tv_liaoliao_layout;
      LinearLayout tvLiaoliaoLayout = rootView.findViewById(id);
      if (tvLiaoliaoLayout == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_occupation;
      TextView tvOccupation = rootView.findViewById(id);
      if (tvOccupation == null) {
        break missingId;
      }

      id = R.id.tv_photo_empty_tip;
      TextView tvPhotoEmptyTip = rootView.findViewById(id);
      if (tvPhotoEmptyTip == null) {
        break missingId;
      }

      // The card container is the root itself, not a child found by id; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout userCardContainer = (RelativeLayout) rootView;

      return new ChatMsgUserInfoCardBinding((RelativeLayout) rootView, photoContainer, photoView1,
          photoView2, photoView3, photoView4, tvAge, tvDesc, tvDescLayout, tvLiaoliao,
          tvLiaoliaoLayout, tvLocation, tvOccupation, tvPhotoEmptyTip, userCardContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a layout lacking
    // tv_age gives a message ending in id/tv_age.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
