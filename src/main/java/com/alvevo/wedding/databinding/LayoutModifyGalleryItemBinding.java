/*
 * Gives typed access to the five views of the gallery item layout used when editing a user: an add
 * button, a gallery image, a cover view, a delete button and a hint text. bind searches a root
 * view for each ID in turn and stops at the first miss, reporting its resource name in a
 * NullPointerException. inflate attaches the layout to a parent and binds against that parent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class LayoutModifyGalleryItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final SimpleDraweeView gallery;

  /**
   * Typed only as View, so its lookup needs no cast and accepts any view class.
   */
  @NonNull
  public final View coverView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView hintText;

  private LayoutModifyGalleryItemBinding(@NonNull View rootView, @NonNull ImageView addButton,
      @NonNull SimpleDraweeView gallery, @NonNull View coverView, @NonNull ImageView deleteButton,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.gallery = gallery;
    this.coverView = coverView;
    this.deleteButton = deleteButton;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModifyGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, so when two IDs are absent only the first one checked is
      // named in the error. Each cast throws ClassCastException if the view found under the ID is
      // of another type.
      id = R.id.gallery_add;
      ImageView addButton = (ImageView) rootView.findViewById(id);
      if (addButton == null) {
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

      id = R.id.user_modify_gallery_hint;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      return new LayoutModifyGalleryItemBinding(rootView, addButton, gallery, coverView,
          deleteButton, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and adds it to the given parent, then binds views.
   */
  @NonNull
  public static LayoutModifyGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the new views to parent and returns parent, so bind
    // searches all of parent and getRoot later returns parent rather than the layout's own top
    // view.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_modify_gallery_item, parent);
    return bind(parent);
  }
}
