/*
 * Binds the system_msg_base_item merge layout, whose views have no root of their own and end up
 * inside the parent passed to inflate. inflate adds those views to the parent and then calls bind
 * on that same parent. As a result, getRoot returns the caller's container, not a view owned by
 * this layout, and the binding exposes a FrameLayout content slot and a SimpleDraweeView.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class SystemMsgBaseItemBinding implements ViewBinding {
  /**
   * Kept as a plain View because, for a merge layout, the root is whatever container was passed
   * in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final SimpleDraweeView sdvLeft;

  private SystemMsgBaseItemBinding(@NonNull View rootView, @NonNull FrameLayout contentFrame,
      @NonNull SimpleDraweeView sdvLeft) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.sdvLeft = sdvLeft;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMsgBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent, since LayoutInflater rejects merge with
    // no root. This check turns that case into a NullPointerException naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Merge layout: the views are inflated straight into the parent
    inflater.inflate(R.layout.system_msg_base_item, parent);
    return bind(parent);
  }

  @NonNull
  public static SystemMsgBaseItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups search the whole parent tree. If the parent already holds a view with
    // content_frame or sdv_left, for instance from an earlier inflate into the same parent,
    // findViewById may return that earlier view.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.sdv_left;
      SimpleDraweeView sdvLeft = rootView.findViewById(id);
      if (sdvLeft == null) {
        break missingId;
      }

      // No cast is applied to rootView, so bind accepts any view containing both ids.
      return new SystemMsgBaseItemBinding(rootView, contentFrame, sdvLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
