/*
 * Binds the views of the activity_video_demo layout, a RelativeLayout root with nine required
 * children, to typed final fields. The inflate overloads create the tree and hand its root to
 * bind. bind looks up each id in a fixed order and throws with the name of the first id it cannot
 * find, or otherwise constructs the binding.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.video_render.views.RenderSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ActivityVideoDemoBinding implements ViewBinding {
  /**
   * Same object bind received and cast, so getRoot returns the view whose subtree was searched.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout demoKaiboContainer;

  /**
   * Only a view of this exact type or a subclass can be assigned here; a view of another type
   * under demo_play_view makes the assignment in bind throw ClassCastException, not the
   * missing-view error.
   */
  @NonNull
  public final TXCloudVideoView demoPlayView;

  @NonNull
  public final Button demoStartPlay;

  @NonNull
  public final Button demoStartPublish;

  @NonNull
  public final Button demoStopPlay;

  @NonNull
  public final Button demoStopPublish;

  @NonNull
  public final RenderSurfaceView demoSurfaceView;

  /**
   * Typed as plain View, so any kind of view carrying demo_top_holder satisfies bind.
   */
  @NonNull
  public final View demoTopHolder;

  @NonNull
  public final SimpleDraweeView liveBgView;

  private ActivityVideoDemoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout demoKaiboContainer, @NonNull TXCloudVideoView demoPlayView,
      @NonNull Button demoStartPlay, @NonNull Button demoStartPublish, @NonNull Button demoStopPlay,
      @NonNull Button demoStopPublish, @NonNull RenderSurfaceView demoSurfaceView,
      @NonNull View demoTopHolder, @NonNull SimpleDraweeView liveBgView) {
    this.rootView = rootView;
    this.demoKaiboContainer = demoKaiboContainer;
    this.demoPlayView = demoPlayView;
    this.demoStartPlay = demoStartPlay;
    this.demoStartPublish = demoStartPublish;
    this.demoStopPlay = demoStopPlay;
    this.demoStopPublish = demoStopPublish;
    this.demoSurfaceView = demoSurfaceView;
    this.demoTopHolder = demoTopHolder;
    this.liveBgView = liveBgView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is created without container layout params and stays
   * unattached.
   */
  @NonNull
  public static ActivityVideoDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the parent only supplies layout params; attachment happens
   * through addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityVideoDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDemoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so when a check breaks out, id holds the failing view's id; if
    // several are absent, the first in this order is reported.
    missingId: {
      id = R.id.demo_kaibo_container;
      LinearLayout demoKaiboContainer = rootView.findViewById(id);
      if (demoKaiboContainer == null) {
        break missingId;
      }

      id = R.id.demo_play_view;
      TXCloudVideoView demoPlayView = rootView.findViewById(id);
      if (demoPlayView == null) {
        break missingId;
      }

      id = R.id.demo_start_play;
      Button demoStartPlay = rootView.findViewById(id);
      if (demoStartPlay == null) {
        break missingId;
      }

      id = R.id.demo_start_publish;
      Button demoStartPublish = rootView.findViewById(id);
      if (demoStartPublish == null) {
        break missingId;
      }

      id = R.id.demo_stop_play;
      Button demoStopPlay = rootView.findViewById(id);
      if (demoStopPlay == null) {
        break missingId;
      }

      id = R.id.demo_stop_publish;
      Button demoStopPublish = rootView.findViewById(id);
      if (demoStopPublish == null) {
        break missingId;
      }

      id = R.id.demo_surface_view;
      RenderSurfaceView demoSurfaceView = rootView.findViewById(id);
      if (demoSurfaceView == null) {
        break missingId;
      }

      id = R.id.demo_top_holder;
      View demoTopHolder = rootView.findViewById(id);
      if (demoTopHolder == null) {
        break missingId;
      }

      id = R.id.live_bg_view;
      SimpleDraweeView liveBgView = rootView.findViewById(id);
      if (liveBgView == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if bind was given a root of
      // another type, even when all nine lookups succeeded.
      return new ActivityVideoDemoBinding((RelativeLayout) rootView, demoKaiboContainer,
          demoPlayView, demoStartPlay, demoStartPublish, demoStopPlay, demoStopPublish,
          demoSurfaceView, demoTopHolder, liveBgView);
    }
    // Converts the int id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
