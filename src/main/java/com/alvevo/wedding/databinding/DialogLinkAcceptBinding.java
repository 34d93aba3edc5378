/*
 * Binds the dialog_link_accept layout, a RelativeLayout root holding an avatar, a level image,
 * title and content texts, a divider view and cancel and confirm texts. Callers either inflate
 * through the overloads or pass an existing root to bind. bind resolves seven ids in sequence and
 * builds an instance only when every one is found. The first absent id is turned into a
 * named-resource exception.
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

public final class DialogLinkAcceptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView makerLevel;

  @NonNull
  public final View midLine;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView sure;

  /**
   * The parameter order must match the argument order in bind, since several parameters share the
   * TextView type and a swap would still compile.
   */
  private DialogLinkAcceptBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView content, @NonNull TextView title,
      @NonNull ImageView makerLevel, @NonNull View midLine, @NonNull TextView cancel,
      @NonNull TextView sure) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.title = title;
    this.makerLevel = makerLevel;
    this.midLine = midLine;
    this.cancel = cancel;
    this.sure = sure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_link_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkAcceptBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    // The labelled block lets any failed lookup jump to the shared error path below. The last
    // assigned id is the one that failed.
    missingId: {
      id = R.id.dialog_link_accept_avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dialog_link_accept_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_link_accept_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dialog_link_maker_level;
      ImageView makerLevel = rootView.findViewById(id);
      if (makerLevel == null) {
        break missingId;
      }

      id = R.id.mid_line;
      // mid_line, tv_cancel and tv_sure are the same id constants used by other dialog bindings.
      // Each lookup searches only this root and its descendants, so the shared names do not clash.
      View midLine = rootView.findViewById(id);
      if (midLine == null) {
        break missingId;
      }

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

      return new DialogLinkAcceptBinding((RelativeLayout) rootView, avatar, content, title,
          makerLevel, midLine, cancel, sure);
    }
    // For example, if the avatar is found but dialog_link_accept_content is not, binding stops at
    // the second lookup and the message names dialog_link_accept_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
