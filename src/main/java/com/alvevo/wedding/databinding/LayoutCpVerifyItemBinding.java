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

import java.util.Objects;

/**
 * Binds layout_cp_verify_item (a <merge> layout: the parent is the root).
 */
public final class LayoutCpVerifyItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView verifyItemIcon;

  @NonNull
  public final View verifyItemIndicator;

  @NonNull
  public final TextView verifyItemTitle;

  @NonNull
  public final TextView verifyItemValue;

  private LayoutCpVerifyItemBinding(@NonNull View rootView, @NonNull ImageView verifyItemIcon, @NonNull View verifyItemIndicator, @NonNull TextView verifyItemTitle, @NonNull TextView verifyItemValue) {
    this.rootView = rootView;
    this.verifyItemIcon = verifyItemIcon;
    this.verifyItemIndicator = verifyItemIndicator;
    this.verifyItemTitle = verifyItemTitle;
    this.verifyItemValue = verifyItemValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpVerifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_cp_verify_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCpVerifyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.verify_item_icon;
      ImageView verifyItemIcon = rootView.findViewById(id);
      if (verifyItemIcon == null) {
        break missingId;
      }

      id = R.id.verify_item_indicator;
      View verifyItemIndicator = rootView.findViewById(id);
      if (verifyItemIndicator == null) {
        break missingId;
      }

      id = R.id.verify_item_title;
      TextView verifyItemTitle = rootView.findViewById(id);
      if (verifyItemTitle == null) {
        break missingId;
      }

      id = R.id.verify_item_value;
      TextView verifyItemValue = rootView.findViewById(id);
      if (verifyItemValue == null) {
        break missingId;
      }

      return new LayoutCpVerifyItemBinding(rootView, verifyItemIcon, verifyItemIndicator, verifyItemTitle, verifyItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
