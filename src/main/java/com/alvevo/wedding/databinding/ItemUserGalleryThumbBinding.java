/*
 * Binds the gallery thumbnail item: a RelativeLayout root holding a SimpleDraweeView image and a
 * plain cover View. inflate builds R.layout.item_user_gallery_thumb and passes the root to bind.
 * bind requires both children and fills the final fields through the private constructor.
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

public final class ItemUserGalleryThumbBinding implements ViewBinding {
private final RelativeLayout rootLayout;

public final SimpleDraweeView thumbView;

public final View thumbCoverView;

private ItemUserGalleryThumbBinding(RelativeLayout rootLayout, SimpleDraweeView thumbView,
    View thumbCoverView) {
  this.rootLayout=rootLayout;
  this.thumbView=thumbView;
  this.thumbCoverView=thumbCoverView;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootLayout;
}

@NonNull
public static ItemUserGalleryThumbBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root=inflater.inflate(R.layout.item_user_gallery_thumb, parent, false);
  if(attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ItemUserGalleryThumbBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // Two lookups run in order, each recording its ID in id first. If item_thumb is absent, the
  // block exits with id equal to R.id.item_thumb and item_thumb_cover is never checked. If only
  // the cover is absent, id holds R.id.item_thumb_cover.
  missingId: {
    id = R.id.item_thumb;
    SimpleDraweeView thumbView=rootView.findViewById(id);
    if (thumbView == null) {
      break missingId;
    }

    id = R.id.item_thumb_cover;
    View thumbCoverView=rootView.findViewById(id);
    if (thumbCoverView == null) {
      break missingId;
    }

    return new ItemUserGalleryThumbBinding((RelativeLayout) rootView, thumbView, thumbCoverView);
  }
  // Converts the recorded ID to its resource name for the exception message. This line runs only
  // when one of the two lookups returned null.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
