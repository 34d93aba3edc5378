package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The layout's root is the SimpleDraweeView itself, so there are no child fields to bind.
 */
public final class ItemBannerBinding implements ViewBinding {
private final SimpleDraweeView root;

private ItemBannerBinding(SimpleDraweeView root) {
  this.root=root;
}

@Override
@NonNull
public SimpleDraweeView getRoot() {
  return root;
}

@NonNull
public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root=inflater.inflate(R.layout.item_banner, parent, false);
  if(attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ItemBannerBinding bind(@NonNull View rootView) {
  // NonNull is not enforced at runtime, so a null root fails here with a named exception.
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  return new ItemBannerBinding((SimpleDraweeView) rootView);
}
}
