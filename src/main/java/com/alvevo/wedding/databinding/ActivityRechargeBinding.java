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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.bralefen.baseui.views.widget.TopBar;

/**
 * Binding for R.layout.activity_recharge.
 */
@SuppressWarnings("ALL")
public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final LinearLayout fullScreenTitleBar;

  @NonNull
  public final RelativeLayout halfScreenTopBar;

  @NonNull
  public final TextView halfScreenTitle;

  @NonNull
  public final ImageView halfScreenClose;

  @NonNull
  public final LinearLayout rechargeBalanceContainer;

  @NonNull
  public final TextView rechargeBalance;

  @NonNull
  public final TextView tvGoldBalance;

  @NonNull
  public final NestedScrollView rechargeNestedScrollview;

  @NonNull
  public final RecyclerView rechargePackageRecycleView;

  @NonNull
  public final TextView rechargeTypeWx;

  @NonNull
  public final TextView rechargeTypeAli;

  @NonNull
  public final TextView rechargeSubmit;

  @NonNull
  public final TextView rechargeInstruction;

  private ActivityRechargeBinding(@NonNull RelativeLayout rootView, @NonNull TopBar topBar, @NonNull LinearLayout fullScreenTitleBar, @NonNull RelativeLayout halfScreenTopBar, @NonNull TextView halfScreenTitle, @NonNull ImageView halfScreenClose, @NonNull LinearLayout rechargeBalanceContainer, @NonNull TextView rechargeBalance, @NonNull TextView tvGoldBalance, @NonNull NestedScrollView rechargeNestedScrollview, @NonNull RecyclerView rechargePackageRecycleView, @NonNull TextView rechargeTypeWx, @NonNull TextView rechargeTypeAli, @NonNull TextView rechargeSubmit, @NonNull TextView rechargeInstruction) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.fullScreenTitleBar = fullScreenTitleBar;
    this.halfScreenTopBar = halfScreenTopBar;
    this.halfScreenTitle = halfScreenTitle;
    this.halfScreenClose = halfScreenClose;
    this.rechargeBalanceContainer = rechargeBalanceContainer;
    this.rechargeBalance = rechargeBalance;
    this.tvGoldBalance = tvGoldBalance;
    this.rechargeNestedScrollview = rechargeNestedScrollview;
    this.rechargePackageRecycleView = rechargePackageRecycleView;
    this.rechargeTypeWx = rechargeTypeWx;
    this.rechargeTypeAli = rechargeTypeAli;
    this.rechargeSubmit = rechargeSubmit;
    this.rechargeInstruction = rechargeInstruction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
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
      id = R.id.top_bar;
      TopBar topBar = (TopBar) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.full_screen_title_bar;
      LinearLayout fullScreenTitleBar = (LinearLayout) rootView.findViewById(id);
      if (fullScreenTitleBar == null) {
        break missingId;
      }

      id = R.id.half_screen_top_bar;
      RelativeLayout halfScreenTopBar = (RelativeLayout) rootView.findViewById(id);
      if (halfScreenTopBar == null) {
        break missingId;
      }

      id = R.id.half_screen_title;
      TextView halfScreenTitle = (TextView) rootView.findViewById(id);
      if (halfScreenTitle == null) {
        break missingId;
      }

      id = R.id.half_screen_close;
      ImageView halfScreenClose = (ImageView) rootView.findViewById(id);
      if (halfScreenClose == null) {
        break missingId;
      }

      id = R.id.recharge_balance_container;
      LinearLayout rechargeBalanceContainer = (LinearLayout) rootView.findViewById(id);
      if (rechargeBalanceContainer == null) {
        break missingId;
      }

      id = R.id.recharge_balance;
      TextView rechargeBalance = (TextView) rootView.findViewById(id);
      if (rechargeBalance == null) {
        break missingId;
      }

      id = R.id.tv_gold_balance;
      TextView tvGoldBalance = (TextView) rootView.findViewById(id);
      if (tvGoldBalance == null) {
        break missingId;
      }

      id = R.id.recharge_nested_scrollview;
      NestedScrollView rechargeNestedScrollview = (NestedScrollView) rootView.findViewById(id);
      if (rechargeNestedScrollview == null) {
        break missingId;
      }

      id = R.id.recharge_package_recycle_view;
      RecyclerView rechargePackageRecycleView = (RecyclerView) rootView.findViewById(id);
      if (rechargePackageRecycleView == null) {
        break missingId;
      }

      id = R.id.recharge_type_wx;
      TextView rechargeTypeWx = (TextView) rootView.findViewById(id);
      if (rechargeTypeWx == null) {
        break missingId;
      }

      id = R.id.recharge_type_ali;
      TextView rechargeTypeAli = (TextView) rootView.findViewById(id);
      if (rechargeTypeAli == null) {
        break missingId;
      }

      id = R.id.recharge_submit;
      TextView rechargeSubmit = (TextView) rootView.findViewById(id);
      if (rechargeSubmit == null) {
        break missingId;
      }

      id = R.id.recharge_instruction;
      TextView rechargeInstruction = (TextView) rootView.findViewById(id);
      if (rechargeInstruction == null) {
        break missingId;
      }

      return new ActivityRechargeBinding((RelativeLayout) rootView, topBar, fullScreenTitleBar, halfScreenTopBar, halfScreenTitle, halfScreenClose, rechargeBalanceContainer, rechargeBalance, tvGoldBalance, rechargeNestedScrollview, rechargePackageRecycleView, rechargeTypeWx, rechargeTypeAli, rechargeSubmit, rechargeInstruction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
