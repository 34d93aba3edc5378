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

/**
 * Views of layout_title_item.
 */
public final class LayoutTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleItemTv;

  private LayoutTitleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleItemTv) {
    this.rootView = rootView;
    this.titleItemTv = titleItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_item_tv;
      TextView titleItemTv = rootView.findViewById(id);
      if (titleItemTv == null) {
        break missingId;
      }

      return new LayoutTitleItemBinding((LinearLayout) rootView, titleItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
