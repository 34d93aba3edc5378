/*
 * Binds the five views of the activity_user_remind layout, rooted at a LinearLayout, to final
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * id in order and throws a NullPointerException naming the first one that is absent, so a binding
 * it returns has no null field.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.banyutj.tj.R;

public final class ActivityUserRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView topBarBack;

  @NonNull
  public final RelativeLayout topbarUserRemind;

  @NonNull
  public final PagerSlidingTabStripEx userRemindTabBar;

  @NonNull
  public final TextView userRemindTopTips;

  @NonNull
  public final ViewPager userRemindViewPager;

  private ActivityUserRemindBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView topBarBack, @NonNull RelativeLayout topbarUserRemind,
      @NonNull PagerSlidingTabStripEx userRemindTabBar, @NonNull TextView userRemindTopTips,
      @NonNull ViewPager userRemindViewPager) {
    this.rootLayout = rootLayout;
    this.topBarBack = topBarBack;
    this.topbarUserRemind = topbarUserRemind;
    this.userRemindTabBar = userRemindTabBar;
    this.userRemindTopTips = userRemindTopTips;
    this.userRemindViewPager = userRemindViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityUserRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent. The
    // parent, if any, only supplies LayoutParams, and attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.activity_user_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserRemindBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.top_bar_back;
      // Assigned to TextView, so a view of another class under top_bar_back throws
      // ClassCastException instead of reaching the null check.
      TextView topBarBack = rootView.findViewById(id);
      if (topBarBack == null) {
        break missingId;
      }

      id = R.id.topbar_user_remind;
      RelativeLayout topbarUserRemind = rootView.findViewById(id);
      if (topbarUserRemind == null) {
        break missingId;
      }

      id = R.id.user_remind_tab_bar;
      PagerSlidingTabStripEx userRemindTabBar = rootView.findViewById(id);
      if (userRemindTabBar == null) {
        break missingId;
      }

      id = R.id.user_remind_top_tips;
      TextView userRemindTopTips = rootView.findViewById(id);
      if (userRemindTopTips == null) {
        break missingId;
      }

      id = R.id.user_remind_view_pager;
      ViewPager userRemindViewPager = rootView.findViewById(id);
      if (userRemindViewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The cast needs the layout's root element
      // to be a LinearLayout.
      return new ActivityUserRemindBinding((LinearLayout) rootView, topBarBack, topbarUserRemind,
          userRemindTabBar, userRemindTopTips, userRemindViewPager);
    }
    // id is the first id that came back null. For example, a layout lacking user_remind_top_tips
    // yields a message ending in :id/user_remind_top_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
