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
 * Binds item_hongbao_my_result.
 */
public final class ItemHongbaoMyResultBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView hongbaoMyResultValue;

  private ItemHongbaoMyResultBinding(LinearLayout rootView, TextView hongbaoMyResultValue) {
    this.rootView = rootView;
    this.hongbaoMyResultValue = hongbaoMyResultValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHongbaoMyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHongbaoMyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hongbao_my_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHongbaoMyResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hongbao_my_result_value;
      TextView hongbaoMyResultValue = rootView.findViewById(id);
      if (hongbaoMyResultValue == null) break missingId;
      return new ItemHongbaoMyResultBinding((LinearLayout) rootView, hongbaoMyResultValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
