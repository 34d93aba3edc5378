package com.bralefen.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bralefen.album.R;

/**
 * Holds the views of activity_video_preview. Every field is non-null once bind returns.
 */
public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ViewPager2 multiVideoPager;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final TextView videoTime;

  private ActivityVideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull ViewPager2 multiVideoPager, @NonNull FrameLayout rootLayout,
      @NonNull TextView selectButton, @NonNull TextView videoTime) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.multiVideoPager = multiVideoPager;
    this.rootLayout = rootLayout;
    this.selectButton = selectButton;
    this.videoTime = videoTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.multi_video_pager;
      ViewPager2 multiVideoPager = rootView.findViewById(id);
      if (multiVideoPager == null) {
        break missingId;
      }

      // The root itself carries the id root_layout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.select_button;
      TextView selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.video_time;
      TextView videoTime = rootView.findViewById(id);
      if (videoTime == null) {
        break missingId;
      }

      return new ActivityVideoPreviewBinding((FrameLayout) rootView, backButton, multiVideoPager,
          rootLayout, selectButton, videoTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
