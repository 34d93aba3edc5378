/*
 * Binds the activity_watch_detail2 layout's two required children, guide_view and
 * watch_view_pager, under a RelativeLayout root. The inflate overloads create the tree and pass it
 * to bind, which looks up each id in order. bind throws with the name of the first one absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.banyutj.tj.R;
import com.alvevo.wedding.watch.ui.LiveGuideView;

public final class ActivityWatchDetail2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LiveGuideView guideView;

  @NonNull
  public final ViewPager2 watchViewPager;

  private ActivityWatchDetail2Binding(@NonNull RelativeLayout rootView,
      @NonNull LiveGuideView guideView, @NonNull ViewPager2 watchViewPager) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.watchViewPager = watchViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so parent only supplies layout params; addView then attaches, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityWatchDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_watch_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchDetail2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup; if guide_view and watch_view_pager are both absent,
    // guide_view is reported.
    missingId: {
      id = R.id.guide_view;
      LiveGuideView guideView = rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.watch_view_pager;
      ViewPager2 watchViewPager = rootView.findViewById(id);
      if (watchViewPager == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout or this cast throws after both lookups pass.
      return new ActivityWatchDetail2Binding((RelativeLayout) rootView, guideView, watchViewPager);
    }
    // Resolves the int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
