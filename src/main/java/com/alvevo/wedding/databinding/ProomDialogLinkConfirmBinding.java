/*
 * Holds references to the six views of the proom_dialog_link_confirm layout under a RelativeLayout
 * root: an avatar image, a level icon, a title, a divider view and two text buttons. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and throws on the first
 * one it cannot find, so a returned binding never holds a null view.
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

public final class ProomDialogLinkConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView dialogLinkConfirmAvatar;

  @NonNull
  public final ImageView dialogLinkConfirmLevel;

  @NonNull
  public final TextView dialogLinkConfirmTitle;

  /**
   * Bound as a plain View, so a widget of any type with the mid_line id is accepted here.
   */
  @NonNull
  public final View midLine;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  private ProomDialogLinkConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView dialogLinkConfirmAvatar, @NonNull ImageView dialogLinkConfirmLevel,
      @NonNull TextView dialogLinkConfirmTitle, @NonNull View midLine, @NonNull TextView tvCancel,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.dialogLinkConfirmAvatar = dialogLinkConfirmAvatar;
    this.dialogLinkConfirmLevel = dialogLinkConfirmLevel;
    this.dialogLinkConfirmTitle = dialogLinkConfirmTitle;
    this.midLine = midLine;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. With no parent, LayoutInflater builds no layout params
   * from the root element's layout_ attributes, and the returned root is detached until the caller
   * places it.
   */
  @NonNull
  public static ProomDialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProomDialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; it is attached by hand
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.proom_dialog_link_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProomDialogLinkConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in field order and the first miss ends the block. Even if several views
    // are absent, only the earliest one in this order is named, for example the title rather than
    // tv_sure when both are missing.
    missingId: {
      id = R.id.dialog_link_confirm_avatar;
      SimpleDraweeView dialogLinkConfirmAvatar = rootView.findViewById(id);
      if (dialogLinkConfirmAvatar == null) {
        break missingId;
      }

      id = R.id.dialog_link_confirm_level;
      // findViewById casts to the assigned type, so a view with this id that is not an ImageView
      // raises ClassCastException rather than a missing-view error.
      ImageView dialogLinkConfirmLevel = rootView.findViewById(id);
      if (dialogLinkConfirmLevel == null) {
        break missingId;
      }

      id = R.id.dialog_link_confirm_title;
      TextView dialogLinkConfirmTitle = rootView.findViewById(id);
      if (dialogLinkConfirmTitle == null) {
        break missingId;
      }

      id = R.id.mid_line;
      View midLine = rootView.findViewById(id);
      if (midLine == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout.
      return new ProomDialogLinkConfirmBinding((RelativeLayout) rootView,
          dialogLinkConfirmAvatar, dialogLinkConfirmLevel, dialogLinkConfirmTitle, midLine,
          tvCancel, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
