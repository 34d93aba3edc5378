/*
 * Binds the dialog_first_gift_mission layout, whose RelativeLayout root holds two TextViews, an
 * image-loading avatar view and a level ImageView. The inflate overloads create the view tree, and
 * bind resolves the four ids one after another. A successful bind yields an instance whose fields
 * never change, while a failed lookup ends in an exception naming the id.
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
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DialogFirstGiftMissionBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout with any other top element fails with
   * ClassCastException instead of binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView level;

  private DialogFirstGiftMissionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView submit, @NonNull TextView title, @NonNull SimpleDraweeView avatar,
      @NonNull ImageView level) {
    this.rootView = rootView;
    this.submit = submit;
    this.title = title;
    this.avatar = avatar;
    this.level = level;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstGiftMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstGiftMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_first_gift_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstGiftMissionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.dialog_first_gift_submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.dialog_first_gift_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dialog_user_avatar;
      // findViewById is generic, so the cast to SimpleDraweeView happens at this assignment. A
      // view of another class under this id throws ClassCastException here rather than returning
      // null.
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dialog_user_level;
      ImageView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view, so no field of the new instance is null.
      return new DialogFirstGiftMissionBinding((RelativeLayout) rootView, submit, title, avatar,
          level);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
