/*
 * Binds the activity_video_record layout, rooted at a ConstraintLayout, to seven typed final
 * fields. The inflate overloads build the tree and call bind. bind checks each required id in turn
 * and throws with the resource name of the first missing one. Only when all seven are found does
 * it build the binding around the cast root.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.lormera.setting.record.video.CustomVideoRecordProgressView;
import com.faceunity.nama.control.CustomerFaceBeautyControlView;
import com.bralefen.baseui.views.common.ViewLoading;
import com.bralefen.baseui.views.widget.TopBar;
import com.bralefen.video_render.views.RenderTextureView;

public final class ActivityVideoRecordBinding implements ViewBinding {
  /**
   * Same object bind received, cast to ConstraintLayout, and returned from getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomVideoRecordProgressView customVideoRecordProgressView;

  @NonNull
  public final CustomerFaceBeautyControlView settingBeautyPanel;

  @NonNull
  public final Space spaceBeautyPanelTop;

  /**
   * Filled from the id surface_view but typed as RenderTextureView, so the view carrying that id
   * must be a RenderTextureView or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final RenderTextureView surfaceView;

  @NonNull
  public final TextView tvBeauty;

  @NonNull
  public final ViewLoading videoRecordLoading;

  @NonNull
  public final TopBar videoRecordTopbar;

  /**
   * Private; bind is the only caller and passes views that have already been null-checked.
   */
  private ActivityVideoRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomVideoRecordProgressView customVideoRecordProgressView,
      @NonNull CustomerFaceBeautyControlView settingBeautyPanel,
      @NonNull Space spaceBeautyPanelTop, @NonNull RenderTextureView surfaceView,
      @NonNull TextView tvBeauty, @NonNull ViewLoading videoRecordLoading,
      @NonNull TopBar videoRecordTopbar) {
    this.rootView = rootView;
    this.customVideoRecordProgressView = customVideoRecordProgressView;
    this.settingBeautyPanel = settingBeautyPanel;
    this.spaceBeautyPanelTop = spaceBeautyPanelTop;
    this.surfaceView = surfaceView;
    this.tvBeauty = tvBeauty;
    this.videoRecordLoading = videoRecordLoading;
    this.videoRecordTopbar = videoRecordTopbar;
  }

  /**
   * Narrows the return type to ConstraintLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent still supplies layout params, then attaches through
   * addView; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is written before every lookup, so after a break it holds the id that was not found; the
    // first missing id in this order wins.
    missingId: {
      id = R.id.custom_video_record_progress_view;
      CustomVideoRecordProgressView customVideoRecordProgressView = rootView.findViewById(id);
      if (customVideoRecordProgressView == null) {
        break missingId;
      }

      id = R.id.setting_beauty_panel;
      CustomerFaceBeautyControlView settingBeautyPanel = rootView.findViewById(id);
      if (settingBeautyPanel == null) {
        break missingId;
      }

      id = R.id.space_beauty_panel_top;
      Space spaceBeautyPanelTop = rootView.findViewById(id);
      if (spaceBeautyPanelTop == null) {
        break missingId;
      }

      id = R.id.surface_view;
      RenderTextureView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_beauty;
      TextView tvBeauty = rootView.findViewById(id);
      if (tvBeauty == null) {
        break missingId;
      }

      id = R.id.video_record_loading;
      ViewLoading videoRecordLoading = rootView.findViewById(id);
      if (videoRecordLoading == null) {
        break missingId;
      }

      id = R.id.video_record_topbar;
      TopBar videoRecordTopbar = rootView.findViewById(id);
      if (videoRecordTopbar == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a ConstraintLayout; an ancestor of another type that
      // holds these ids passes every lookup and then fails here.
      return new ActivityVideoRecordBinding((ConstraintLayout) rootView,
          customVideoRecordProgressView, settingBeautyPanel, spaceBeautyPanelTop, surfaceView,
          tvBeauty, videoRecordLoading, videoRecordTopbar);
    }
    // Turns the numeric id into its resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
