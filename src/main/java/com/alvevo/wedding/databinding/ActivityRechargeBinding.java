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
 * Holds the views of R.layout.activity_recharge.
 */
public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rechargeBalance;

  @NonNull
  public final TextView tvGoldBalance;

  @NonNull
  public final TextView rechargeTypeWx;

  @NonNull
  public final TextView rechargeTypeAli;

  private ActivityRechargeBinding(@NonNull LinearLayout rootView, @NonNull TextView rechargeBalance, @NonNull TextView tvGoldBalance, @NonNull TextView rechargeTypeWx, @NonNull TextView rechargeTypeAli) {
    this.rootView = rootView;
    this.rechargeBalance = rechargeBalance;
    this.tvGoldBalance = tvGoldBalance;
    this.rechargeTypeWx = rechargeTypeWx;
    this.rechargeTypeAli = rechargeTypeAli;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recharge_balance;
      TextView rechargeBalance = rootView.findViewById(id);
      if (rechargeBalance == null) {
        break missingId;
      }

      id = R.id.tv_gold_balance;
      TextView tvGoldBalance = rootView.findViewById(id);
      if (tvGoldBalance == null) {
        break missingId;
      }

      id = R.id.recharge_type_wx;
      TextView rechargeTypeWx = rootView.findViewById(id);
      if (rechargeTypeWx == null) {
        break missingId;
      }

      id = R.id.recharge_type_ali;
      TextView rechargeTypeAli = rootView.findViewById(id);
      if (rechargeTypeAli == null) {
        break missingId;
      }

      return new ActivityRechargeBinding((LinearLayout) rootView, rechargeBalance, tvGoldBalance, rechargeTypeWx, rechargeTypeAli);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
