/*
 * Binds the dialog_link_confirm layout, a RelativeLayout root with an avatar, a level image, title
 * and content texts, and cancel and confirm texts. The inflate overloads create the tree and pass
 * the root to bind. bind checks six ids in a set order, stores the found views in final fields,
 * and throws on the first one that is missing.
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

public final class DialogLinkConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView sure;

  private DialogLinkConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView content, @NonNull ImageView level,
      @NonNull TextView title, @NonNull TextView cancel, @NonNull TextView sure) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.level = level;
    this.title = title;
    this.cancel = cancel;
    this.sure = sure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_link_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkConfirmBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.dialog_link_confirm_avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dialog_link_confirm_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Declared as ImageView, so the view under dialog_link_confirm_level must be an ImageView or
      // a subclass, or the implicit cast throws ClassCastException.
      id = R.id.dialog_link_confirm_level;
      ImageView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.dialog_link_confirm_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Unlike the other ids in this layout, tv_cancel and tv_sure are not prefixed with the
      // dialog name and are shared with other bindings. findViewById returns the first matching
      // descendant if the id occurs more than once.
      id = R.id.tv_cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      return new DialogLinkConfirmBinding((RelativeLayout) rootView, avatar, content, level, title,
          cancel, sure);
    }
    // id is the first id that failed. When cancel is absent, the message names tv_cancel even if
    // tv_sure is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
