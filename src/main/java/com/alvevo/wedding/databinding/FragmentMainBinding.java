package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.banyutj.tj.R;
import com.alvevo.wedding.home.main.sayhi.view.OneKeySayhiView;

/**
 * Typed references to the views of the fragment_main layout: the top bar with the tab strip and
 * the filter and customer-service icons, the pager, and the one-key greeting entry.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final PagerSlidingTabStripEx indicator;

  @NonNull
  public final ImageView kefuIcon;

  @NonNull
  public final OneKeySayhiView sayhiView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView filterIcon,
      @NonNull PagerSlidingTabStripEx indicator, @NonNull ImageView kefuIcon,
      @NonNull OneKeySayhiView sayhiView, @NonNull RelativeLayout topBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.filterIcon = filterIcon;
    this.indicator = indicator;
    this.kefuIcon = kefuIcon;
    this.sayhiView = sayhiView;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_icon;
      ImageView filterIcon = rootView.findViewById(id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.indicator;
      PagerSlidingTabStripEx indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.kefu_icon;
      ImageView kefuIcon = rootView.findViewById(id);
      if (kefuIcon == null) {
        break missingId;
      }

      id = R.id.sayhi_view;
      OneKeySayhiView sayhiView = rootView.findViewById(id);
      if (sayhiView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMainBinding((RelativeLayout) rootView, filterIcon, indicator, kefuIcon,
          sayhiView, topBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
