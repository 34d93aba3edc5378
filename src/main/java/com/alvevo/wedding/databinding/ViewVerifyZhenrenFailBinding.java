/*
 * Holds the five child views whose ids begin with verify_result_fail or verify_zhenren_fail, with
 * a ConstraintLayout as root. Its only entry point is bind, which takes an already inflated view,
 * searches it for the five children in a fixed order and builds the binding only when all are
 * found. getRoot returns the root typed as ConstraintLayout, so callers can use layout-specific
 * methods without casting.
 */
package com.alvevo.wedding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ViewVerifyZhenrenFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView verifyResultFailIconAvatar;

  @NonNull
  public final ImageView verifyResultFailIconZhenren;

  @NonNull
  public final TextView verifyResultFailTip;

  @NonNull
  public final TextView verifyZhenrenFailChangeAvatar;

  @NonNull
  public final TextView verifyZhenrenFailReVerify;

  private ViewVerifyZhenrenFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView verifyResultFailIconAvatar,
      @NonNull ImageView verifyResultFailIconZhenren, @NonNull TextView verifyResultFailTip,
      @NonNull TextView verifyZhenrenFailChangeAvatar,
      @NonNull TextView verifyZhenrenFailReVerify) {
    this.rootView = rootView;
    this.verifyResultFailIconAvatar = verifyResultFailIconAvatar;
    this.verifyResultFailIconZhenren = verifyResultFailIconZhenren;
    this.verifyResultFailTip = verifyResultFailTip;
    this.verifyZhenrenFailChangeAvatar = verifyZhenrenFailChangeAvatar;
    this.verifyZhenrenFailReVerify = verifyZhenrenFailReVerify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout as well as contain the five children; its type is checked
   * only by the cast at construction, after all lookups pass.
   */
  @NonNull
  public static ViewVerifyZhenrenFailBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.verify_result_fail_icon_avatar;
      SimpleDraweeView verifyResultFailIconAvatar = rootView.findViewById(id);
      if (verifyResultFailIconAvatar == null) {
        break missingId;
      }

      id = R.id.verify_result_fail_icon_zhenren;
      ImageView verifyResultFailIconZhenren = rootView.findViewById(id);
      if (verifyResultFailIconZhenren == null) {
        break missingId;
      }

      id = R.id.verify_result_fail_tip;
      TextView verifyResultFailTip = rootView.findViewById(id);
      if (verifyResultFailTip == null) {
        break missingId;
      }

      id = R.id.verify_zhenren_fail_change_avatar;
      TextView verifyZhenrenFailChangeAvatar = rootView.findViewById(id);
      if (verifyZhenrenFailChangeAvatar == null) {
        break missingId;
      }

      id = R.id.verify_zhenren_fail_re_verify;
      TextView verifyZhenrenFailReVerify = rootView.findViewById(id);
      if (verifyZhenrenFailReVerify == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout. This can
      // happen only once every child has been found, so a wrong root type and a missing child
      // produce different exceptions.
      return new ViewVerifyZhenrenFailBinding((ConstraintLayout) rootView,
          verifyResultFailIconAvatar, verifyResultFailIconZhenren, verifyResultFailTip,
          verifyZhenrenFailChangeAvatar, verifyZhenrenFailReVerify);
    }
    // The message names whichever of the five ids failed first; verify_result_fail_icon_avatar is
    // checked before the others, so it is reported even if more views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
