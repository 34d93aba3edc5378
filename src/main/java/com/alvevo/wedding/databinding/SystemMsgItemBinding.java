/*
 * Holds references to the two child views of the system_msg_item layout under a RelativeLayout
 * root: a SimpleDraweeView and an EmojiTextView. inflate creates the tree and hands it to bind.
 * bind resolves each view by id, throwing on the first absent one, so a returned binding has both
 * views set.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.input.EmojiTextView;

public final class SystemMsgItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView sdvLeft;

  /**
   * The view with tv_content must be an EmojiTextView or a subclass; a plain TextView there makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final EmojiTextView tvContent;

  private SystemMsgItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView sdvLeft, @NonNull EmojiTextView tvContent) {
    this.rootView = rootView;
    this.sdvLeft = sdvLeft;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params at this point; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.system_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMsgItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run sdv_left first, then tv_content, and the first miss leaves id on that view, so
    // it is the one named in the exception.
    missingId: {
      id = R.id.sdv_left;
      SimpleDraweeView sdvLeft = rootView.findViewById(id);
      if (sdvLeft == null) {
        break missingId;
      }

      id = R.id.tv_content;
      EmojiTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, or the cast throws ClassCastException.
      return new SystemMsgItemBinding((RelativeLayout) rootView, sdvLeft, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
