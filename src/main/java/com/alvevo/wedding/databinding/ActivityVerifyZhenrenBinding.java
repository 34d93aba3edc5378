/*
 * Binds the views of the activity_verify_zhenren layout to typed final fields, so callers get them
 * without their own lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each of the twelve required ids under that root and stops at the first one that is
 * absent. It then throws with that id's resource name; otherwise it builds the binding, which
 * keeps the RelativeLayout root for getRoot.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityVerifyZhenrenBinding implements ViewBinding {
  /**
   * Same object bind received, cast to RelativeLayout, so getRoot returns the exact view whose
   * subtree was searched.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the id sdv_user_avatar_example, so a missing-view error for this field shows that
   * id rather than the field name.
   */
  @NonNull
  public final SimpleDraweeView userAvatarExample;

  /**
   * Holds the ViewStub itself; once the stub's inflate() runs, the stub leaves the hierarchy, so
   * the inflated view must be taken from inflate()'s return value, not from this field.
   */
  @NonNull
  public final ViewStub verifyResultFail;

  @NonNull
  public final TextView verifyResultSucess;

  @NonNull
  public final LinearLayout verifyResultWait;

  @NonNull
  public final TextView verifyResultWaitIcon;

  @NonNull
  public final TextView verifyResultWaitTip;

  @NonNull
  public final ImageView verifyZhenrenMask;

  @NonNull
  public final TextView verifyZhenrenSubmit;

  @NonNull
  public final TopBar verifyZhenrenTopbar;

  @NonNull
  public final TextView verifyZhenrenYaoqiuContent;

  @NonNull
  public final RelativeLayout verifyZhenrenYaoqiuLayout;

  @NonNull
  public final TextView verifyZhenrenYaoqiuTitle;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private ActivityVerifyZhenrenBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView userAvatarExample, @NonNull ViewStub verifyResultFail,
      @NonNull TextView verifyResultSucess, @NonNull LinearLayout verifyResultWait,
      @NonNull TextView verifyResultWaitIcon, @NonNull TextView verifyResultWaitTip,
      @NonNull ImageView verifyZhenrenMask, @NonNull TextView verifyZhenrenSubmit,
      @NonNull TopBar verifyZhenrenTopbar, @NonNull TextView verifyZhenrenYaoqiuContent,
      @NonNull RelativeLayout verifyZhenrenYaoqiuLayout,
      @NonNull TextView verifyZhenrenYaoqiuTitle) {
    this.rootView = rootView;
    this.userAvatarExample = userAvatarExample;
    this.verifyResultFail = verifyResultFail;
    this.verifyResultSucess = verifyResultSucess;
    this.verifyResultWait = verifyResultWait;
    this.verifyResultWaitIcon = verifyResultWaitIcon;
    this.verifyResultWaitTip = verifyResultWaitTip;
    this.verifyZhenrenMask = verifyZhenrenMask;
    this.verifyZhenrenSubmit = verifyZhenrenSubmit;
    this.verifyZhenrenTopbar = verifyZhenrenTopbar;
    this.verifyZhenrenYaoqiuContent = verifyZhenrenYaoqiuContent;
    this.verifyZhenrenYaoqiuLayout = verifyZhenrenYaoqiuLayout;
    this.verifyZhenrenYaoqiuTitle = verifyZhenrenYaoqiuTitle;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivityVerifyZhenrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so parent can still supply layout params, then attaches by
   * hand; when attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityVerifyZhenrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_zhenren, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, but rootView must itself be a
   * RelativeLayout, or the final cast throws ClassCastException after every lookup has passed.
   */
  @NonNull
  public static ActivityVerifyZhenrenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so after a break id still names the view that failed;
    // with several absent, the earliest in this order is reported.
    missingId: {
      id = R.id.sdv_user_avatar_example;
      SimpleDraweeView userAvatarExample = rootView.findViewById(id);
      if (userAvatarExample == null) {
        break missingId;
      }

      id = R.id.verify_result_fail;
      ViewStub verifyResultFail = rootView.findViewById(id);
      if (verifyResultFail == null) {
        break missingId;
      }

      id = R.id.verify_result_sucess;
      TextView verifyResultSucess = rootView.findViewById(id);
      if (verifyResultSucess == null) {
        break missingId;
      }

      id = R.id.verify_result_wait;
      LinearLayout verifyResultWait = rootView.findViewById(id);
      if (verifyResultWait == null) {
        break missingId;
      }

      id = R.id.verify_result_wait_icon;
      TextView verifyResultWaitIcon = rootView.findViewById(id);
      if (verifyResultWaitIcon == null) {
        break missingId;
      }

      id = R.id.verify_result_wait_tip;
      TextView verifyResultWaitTip = rootView.findViewById(id);
      if (verifyResultWaitTip == null) {
        break missingId;
      }

      id = R.id.verify_zhenren_mask;
      ImageView verifyZhenrenMask = rootView.findViewById(id);
      if (verifyZhenrenMask == null) {
        break missingId;
      }

      id = R.id.verify_zhenren_submit;
      TextView verifyZhenrenSubmit = rootView.findViewById(id);
      if (verifyZhenrenSubmit == null) {
        break missingId;
      }

      id = R.id.verify_zhenren_topbar;
      TopBar verifyZhenrenTopbar = rootView.findViewById(id);
      if (verifyZhenrenTopbar == null) {
        break missingId;
      }

      id = R.id.verify_zhenren_yaoqiu_content;
      TextView verifyZhenrenYaoqiuContent = rootView.findViewById(id);
      if (verifyZhenrenYaoqiuContent == null) {
        break missingId;
      }

      id = R.id.verify_zhenren_yaoqiu_layout;
      RelativeLayout verifyZhenrenYaoqiuLayout = rootView.findViewById(id);
      if (verifyZhenrenYaoqiuLayout == null) {
        break missingId;
      }

      id = R.id.verify_zhenren_yaoqiu_title;
      TextView verifyZhenrenYaoqiuTitle = rootView.findViewById(id);
      if (verifyZhenrenYaoqiuTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ActivityVerifyZhenrenBinding((RelativeLayout) rootView, userAvatarExample,
          verifyResultFail, verifyResultSucess, verifyResultWait, verifyResultWaitIcon,
          verifyResultWaitTip, verifyZhenrenMask, verifyZhenrenSubmit, verifyZhenrenTopbar,
          verifyZhenrenYaoqiuContent, verifyZhenrenYaoqiuLayout, verifyZhenrenYaoqiuTitle);
    }
    // getResourceName turns the int id into its package:type/name form, so the exception names the
    // id, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
