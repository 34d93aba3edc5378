/*
 * Turns the dialog_balance_not_enough layout into a holder with typed references to seven of its
 * children, using a RelativeLayout as the root. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id and either returns a filled holder or throws, naming the
 * first id it could not find. The private constructor sets every field once, so a holder only
 * exists when all seven views were found.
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

public final class DialogBalanceNotEnoughBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the id dialog_link_confirm_avatar. The level image is found the same way, under
   * dialog_link_confirm_level.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView level;

  @NonNull
  public final View midLine;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private DialogBalanceNotEnoughBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView cancel, @NonNull ImageView level,
      @NonNull View midLine, @NonNull TextView sure, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cancel = cancel;
    this.level = level;
    this.midLine = midLine;
    this.sure = sure;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBalanceNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBalanceNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params for that
    // container. Attaching is always false here and is done by the explicit addView below, so bind
    // gets the same tree either way.
    View root = inflater.inflate(R.layout.dialog_balance_not_enough, parent, false);
    // With attachToParent true and parent null, this addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBalanceNotEnoughBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break leaves this labeled block with id still holding the lookup that failed, which skips
    // the constructor. Because the lookups run in this order, when both tv_cancel and tv_sure are
    // absent, tv_cancel is the one reported.
    missingId: {
      id = R.id.dialog_link_confirm_avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dialog_link_confirm_level;
      ImageView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.dialog_not_enough_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.dialog_not_enough_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.mid_line;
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

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // seven children were found.
      return new DialogBalanceNotEnoughBinding((RelativeLayout) rootView, avatar, cancel, level,
          midLine, sure, time, title);
    }
    // getResourceName returns the package-qualified form, so a missing tv_sure produces a message
    // ending in ":id/tv_sure".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
