package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

/**
 * Typed references to the views of R.layout.layout_cp_float_bubble. The root is a RelativeLayout.
 */
public final class LayoutCpFloatBubbleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cpFloatContainer;

  @NonNull
  public final ImageView cpFloatTopArrow;

  @NonNull
  public final TextView otherNoMoneyTv;

  @NonNull
  public final TextView rechargeButton;

  @NonNull
  public final ImageView cpFloatBottomArrow;

  private LayoutCpFloatBubbleBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cpFloatContainer, @NonNull ImageView cpFloatTopArrow, @NonNull TextView otherNoMoneyTv, @NonNull TextView rechargeButton, @NonNull ImageView cpFloatBottomArrow) {
    this.rootView = rootView;
    this.cpFloatContainer = cpFloatContainer;
    this.cpFloatTopArrow = cpFloatTopArrow;
    this.otherNoMoneyTv = otherNoMoneyTv;
    this.rechargeButton = rechargeButton;
    this.cpFloatBottomArrow = cpFloatBottomArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpFloatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpFloatBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cp_float_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpFloatBubbleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cp_float_container;
      LinearLayout cpFloatContainer = rootView.findViewById(id);
      if (cpFloatContainer == null) {
        break missingId;
      }

      id = R.id.cp_float_top_arrow;
      ImageView cpFloatTopArrow = rootView.findViewById(id);
      if (cpFloatTopArrow == null) {
        break missingId;
      }

      id = R.id.other_no_money_tv;
      TextView otherNoMoneyTv = rootView.findViewById(id);
      if (otherNoMoneyTv == null) {
        break missingId;
      }

      id = R.id.recharge_button;
      TextView rechargeButton = rootView.findViewById(id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.cp_float_bottom_arrow;
      ImageView cpFloatBottomArrow = rootView.findViewById(id);
      if (cpFloatBottomArrow == null) {
        break missingId;
      }

      return new LayoutCpFloatBubbleBinding((RelativeLayout) rootView, cpFloatContainer, cpFloatTopArrow, otherNoMoneyTv, rechargeButton, cpFloatBottomArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
