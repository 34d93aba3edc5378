package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;
import java.util.Objects;

/**
 * Binds layout_verify_item (a <merge> layout: the parent is the root).
 */
public final class LayoutVerifyItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView verifyItemIcon;

  @NonNull
  public final TextView verifyItemTitle;

  @NonNull
  public final TextView verifyItemDesc;

  private LayoutVerifyItemBinding(@NonNull View rootView, @NonNull ImageView verifyItemIcon, @NonNull TextView verifyItemTitle, @NonNull TextView verifyItemDesc) {
    this.rootView = rootView;
    this.verifyItemIcon = verifyItemIcon;
    this.verifyItemTitle = verifyItemTitle;
    this.verifyItemDesc = verifyItemDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerifyItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_verify_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutVerifyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.verify_item_icon;
      ImageView verifyItemIcon = rootView.findViewById(id);
      if (verifyItemIcon == null) {
        break missingId;
      }

      id = R.id.verify_item_title;
      TextView verifyItemTitle = rootView.findViewById(id);
      if (verifyItemTitle == null) {
        break missingId;
      }

      id = R.id.verify_item_desc;
      TextView verifyItemDesc = rootView.findViewById(id);
      if (verifyItemDesc == null) {
        break missingId;
      }

      return new LayoutVerifyItemBinding(rootView, verifyItemIcon, verifyItemTitle, verifyItemDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
