/*
 * Binds the dialog_confirm_switch_live_type layout: a LinearLayout root with two avatar images, a
 * mask view over the right one, a level image and four text views. inflate builds the tree from
 * the layout, and bind resolves the eight children by id. bind returns a holder only when all of
 * them exist; otherwise it throws with the resource name of the first one missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DialogConfirmSwitchLiveTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarLeft;

  @NonNull
  public final SimpleDraweeView avatarRight;

  /**
   * Found under switch_live_avatar_right_mask. It is typed as a plain View, since bind only
   * requires it to exist.
   */
  @NonNull
  public final View avatarRightMask;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  /**
   * Found under switch_live_matchmaker_level, looked up as an ImageView.
   */
  @NonNull
  public final ImageView matchmakerLevel;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView sure;

  private DialogConfirmSwitchLiveTypeBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarLeft, @NonNull SimpleDraweeView avatarRight,
      @NonNull View avatarRightMask, @NonNull TextView cancel, @NonNull TextView content,
      @NonNull ImageView matchmakerLevel, @NonNull TextView price, @NonNull TextView sure) {
    this.rootView = rootView;
    this.avatarLeft = avatarLeft;
    this.avatarRight = avatarRight;
    this.avatarRightMask = avatarRightMask;
    this.cancel = cancel;
    this.content = content;
    this.matchmakerLevel = matchmakerLevel;
    this.price = price;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form is offered here, so callers always pass a parent (possibly null)
   * and the attach flag.
   */
  @NonNull
  public static DialogConfirmSwitchLiveTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_confirm_switch_live_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmSwitchLiveTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The switch_live_* ids are checked first, then tv_cancel and tv_sure, so a layout missing
    // both a switch_live view and tv_sure reports the switch_live one.
    missingId: {
      id = R.id.switch_live_avatar_left;
      SimpleDraweeView avatarLeft = rootView.findViewById(id);
      if (avatarLeft == null) {
        break missingId;
      }

      id = R.id.switch_live_avatar_right;
      SimpleDraweeView avatarRight = rootView.findViewById(id);
      if (avatarRight == null) {
        break missingId;
      }

      id = R.id.switch_live_avatar_right_mask;
      View avatarRightMask = rootView.findViewById(id);
      if (avatarRightMask == null) {
        break missingId;
      }

      id = R.id.switch_live_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.switch_live_matchmaker_level;
      ImageView matchmakerLevel = rootView.findViewById(id);
      if (matchmakerLevel == null) {
        break missingId;
      }

      id = R.id.switch_live_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      // Lookups are confined to this root's subtree, so tv_cancel and tv_sure also appearing in
      // other layouts does not affect what is found here.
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

      // The constructor's argument order differs from the lookup order, so each argument has to
      // line up with its named parameter. The root is cast to LinearLayout, and any other type
      // throws ClassCastException.
      return new DialogConfirmSwitchLiveTypeBinding((LinearLayout) rootView, avatarLeft,
          avatarRight, avatarRightMask, cancel, content, matchmakerLevel, price, sure);
    }
    // Reached only by a break; id then names the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
