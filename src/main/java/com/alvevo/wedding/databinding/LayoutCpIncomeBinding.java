package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

/**
 * Binds layout_cp_income (a <merge> layout: the parent is the root).
 */
public final class LayoutCpIncomeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewFlipper cpIncomeFlip;

  @NonNull
  public final TextView cpIncomeValue;

  @NonNull
  public final ImageView cpIncomeWallet;

  private LayoutCpIncomeBinding(@NonNull View rootView, @NonNull ViewFlipper cpIncomeFlip, @NonNull TextView cpIncomeValue, @NonNull ImageView cpIncomeWallet) {
    this.rootView = rootView;
    this.cpIncomeFlip = cpIncomeFlip;
    this.cpIncomeValue = cpIncomeValue;
    this.cpIncomeWallet = cpIncomeWallet;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_cp_income, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCpIncomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cp_income_flip;
      ViewFlipper cpIncomeFlip = rootView.findViewById(id);
      if (cpIncomeFlip == null) {
        break missingId;
      }

      id = R.id.cp_income_value;
      TextView cpIncomeValue = rootView.findViewById(id);
      if (cpIncomeValue == null) {
        break missingId;
      }

      id = R.id.cp_income_wallet;
      ImageView cpIncomeWallet = rootView.findViewById(id);
      if (cpIncomeWallet == null) {
        break missingId;
      }

      return new LayoutCpIncomeBinding(rootView, cpIncomeFlip, cpIncomeValue, cpIncomeWallet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
