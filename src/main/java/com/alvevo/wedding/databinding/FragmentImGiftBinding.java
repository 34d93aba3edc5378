package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.astuetz.PagerSlidingTabStripEx2;
import com.banyutj.tj.R;
import com.youth.banner.indicator.CircleIndicator;

public final class FragmentImGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagerSlidingTabStripEx2 imGiftTab;

  @NonNull
  public final ViewPager giftViewViewpager;

  @NonNull
  public final CircleIndicator giftViewIndicator;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView giftViewBalance;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView giftInitmacyValue;

  @NonNull
  public final LinearLayout giftRepeatLayout;

  @NonNull
  public final TextView giftRepeatNum;

  @NonNull
  public final ImageView ivGiftRepeat;

  @NonNull
  public final TextView giftRepeatButton;

  private FragmentImGiftBinding(@NonNull LinearLayout rootView, @NonNull PagerSlidingTabStripEx2 imGiftTab, @NonNull ViewPager giftViewViewpager, @NonNull CircleIndicator giftViewIndicator, @NonNull ImageView ivLoading, @NonNull TextView giftViewBalance, @NonNull TextView tvRecharge, @NonNull TextView giftInitmacyValue, @NonNull LinearLayout giftRepeatLayout, @NonNull TextView giftRepeatNum, @NonNull ImageView ivGiftRepeat, @NonNull TextView giftRepeatButton) {
    this.rootView = rootView;
    this.imGiftTab = imGiftTab;
    this.giftViewViewpager = giftViewViewpager;
    this.giftViewIndicator = giftViewIndicator;
    this.ivLoading = ivLoading;
    this.giftViewBalance = giftViewBalance;
    this.tvRecharge = tvRecharge;
    this.giftInitmacyValue = giftInitmacyValue;
    this.giftRepeatLayout = giftRepeatLayout;
    this.giftRepeatNum = giftRepeatNum;
    this.ivGiftRepeat = ivGiftRepeat;
    this.giftRepeatButton = giftRepeatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_im_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImGiftBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.im_gift_tab;
    PagerSlidingTabStripEx2 imGiftTab = rootView.findViewById(id);
    if (imGiftTab == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.gift_view_viewpager;
    ViewPager giftViewViewpager = rootView.findViewById(id);
    if (giftViewViewpager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.gift_view_indicator;
    CircleIndicator giftViewIndicator = rootView.findViewById(id);
    if (giftViewIndicator == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.iv_loading;
    ImageView ivLoading = rootView.findViewById(id);
    if (ivLoading == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.gift_view_balance;
    TextView giftViewBalance = rootView.findViewById(id);
    if (giftViewBalance == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_recharge;
    TextView tvRecharge = rootView.findViewById(id);
    if (tvRecharge == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.gift_initmacy_value;
    TextView giftInitmacyValue = rootView.findViewById(id);
    if (giftInitmacyValue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.gift_repeat_layout;
    LinearLayout giftRepeatLayout = rootView.findViewById(id);
    if (giftRepeatLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.gift_repeat_num;
    TextView giftRepeatNum = rootView.findViewById(id);
    if (giftRepeatNum == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.iv_gift_repeat;
    ImageView ivGiftRepeat = rootView.findViewById(id);
    if (ivGiftRepeat == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.gift_repeat_button;
    TextView giftRepeatButton = rootView.findViewById(id);
    if (giftRepeatButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new FragmentImGiftBinding((LinearLayout) rootView, imGiftTab, giftViewViewpager, giftViewIndicator, ivLoading, giftViewBalance, tvRecharge, giftInitmacyValue, giftRepeatLayout, giftRepeatNum, ivGiftRepeat, giftRepeatButton);
  }
}
