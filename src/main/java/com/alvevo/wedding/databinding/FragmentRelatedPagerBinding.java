package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;

import com.banyutj.tj.R;

/**
 * Views of fragment_related_pager.
 */
public final class FragmentRelatedPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final PagerSlidingTabStripEx indicator;

  @NonNull
  public final ViewPager viewPager;

  private FragmentRelatedPagerBinding(@NonNull LinearLayout rootView, @NonNull TextView closeText, @NonNull PagerSlidingTabStripEx indicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelatedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelatedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_related_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelatedPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.related_pager_close;
      TextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.related_pager_indicator;
      PagerSlidingTabStripEx indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.related_pager_view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentRelatedPagerBinding((LinearLayout) rootView, closeText, indicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
