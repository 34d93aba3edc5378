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
 * Binds item_hongbao_had_got.
 */
public final class ItemHongbaoHadGotBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView hongbaoGotNum;

  private ItemHongbaoHadGotBinding(LinearLayout rootView, TextView hongbaoGotNum) {
    this.rootView = rootView;
    this.hongbaoGotNum = hongbaoGotNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHongbaoHadGotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHongbaoHadGotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hongbao_had_got, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHongbaoHadGotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hongbao_got_num;
      TextView hongbaoGotNum = rootView.findViewById(id);
      if (hongbaoGotNum == null) break missingId;
      return new ItemHongbaoHadGotBinding((LinearLayout) rootView, hongbaoGotNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
