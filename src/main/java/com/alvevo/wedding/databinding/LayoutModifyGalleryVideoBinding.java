/*
 * Binds the six views of the gallery video item layout: an add layout, a hint layout with its
 * text, the gallery image, a cover view and a delete button. bind looks each ID up under the given
 * root in order, and the first lookup that returns null sends control to the code that throws with
 * that ID's resource name. inflate adds the layout to a parent and binds from the parent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class LayoutModifyGalleryVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final LinearLayout videoHint;

  @NonNull
  public final TextView videoHintText;

  @NonNull
  public final SimpleDraweeView gallery;

  @NonNull
  public final View coverView;

  @NonNull
  public final ImageView deleteButton;

  private LayoutModifyGalleryVideoBinding(@NonNull View rootView,
      @NonNull LinearLayout addLayout, @NonNull LinearLayout videoHint,
      @NonNull TextView videoHintText, @NonNull SimpleDraweeView gallery,
      @NonNull View coverView, @NonNull ImageView deleteButton) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.videoHint = videoHint;
    this.videoHintText = videoHintText;
    this.gallery = gallery;
    this.coverView = coverView;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModifyGalleryVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // gallery_add and the user_modify_gallery IDs are the same names the gallery item binding
      // looks up, but here gallery_add must be a LinearLayout; a view of another class under that
      // ID makes the cast throw ClassCastException.
      id = R.id.gallery_add;
      LinearLayout addLayout = (LinearLayout) rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.gallery_video_hint;
      LinearLayout videoHint = (LinearLayout) rootView.findViewById(id);
      if (videoHint == null) {
        break missingId;
      }

      id = R.id.gallery_video_hint_text;
      TextView videoHintText = (TextView) rootView.findViewById(id);
      if (videoHintText == null) {
        break missingId;
      }

      id = R.id.user_modify_gallery;
      SimpleDraweeView gallery = (SimpleDraweeView) rootView.findViewById(id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.user_modify_gallery_cover;
      View coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.user_modify_gallery_delete;
      ImageView deleteButton = (ImageView) rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      return new LayoutModifyGalleryVideoBinding(rootView, addLayout, videoHint, videoHintText,
          gallery, coverView, deleteButton);
    }
    // Reached only through a break, so id names the missing view; getResourceName throws
    // Resources.NotFoundException instead if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and adds it to the given parent, then binds views.
   */
  @NonNull
  public static LayoutModifyGalleryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflating happens.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_modify_gallery_video, parent);
    return bind(parent);
  }
}
