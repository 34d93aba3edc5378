/*
 * Gives typed references to the title, content text and image of the custom_message_card_notify
 * layout, whose root is a LinearLayout. inflate creates the layout and passes it to bind, which
 * checks three ids and throws naming the first missing one.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class CustomMessageCardNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customContent;

  @NonNull
  public final TextView customTitle;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * Only bind calls this, after checking all three views against null.
   */
  private CustomMessageCardNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customContent, @NonNull TextView customTitle,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.customContent = customContent;
    this.customTitle = customTitle;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMessageCardNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params. addView attaches the view when
    // asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_message_card_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMessageCardNotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_content;
      TextView customContent = rootView.findViewById(id);
      if (customContent == null) {
        break missingId;
      }

      id = R.id.custom_title;
      TextView customTitle = rootView.findViewById(id);
      if (customTitle == null) {
        break missingId;
      }

      // The field is named imageView but comes from the sdv_image id.
      id = R.id.sdv_image;
      SimpleDraweeView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is of another
      // type.
      return new CustomMessageCardNotifyBinding((LinearLayout) rootView, customContent, customTitle,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
