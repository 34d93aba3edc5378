/*
 * Gives typed access to the views of the activity_beauty_setting layout. The inflate overloads
 * create the view tree and pass it to bind, and bind can also wrap a tree built elsewhere. bind
 * finds each required child by id, and an instance exists only once all of them are found, so its
 * fields are never null.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.faceunity.nama.control.CustomerFaceBeautyControlView;
import com.bralefen.video_render.views.RenderTextureView;

@SuppressWarnings("ALL")
public final class ActivityBeautySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CustomerFaceBeautyControlView beautyPanel;

  @NonNull
  public final RenderTextureView surfaceView;

  /**
   * Private, so every instance comes from bind after its null checks have passed.
   */
  private ActivityBeautySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull CustomerFaceBeautyControlView beautyPanel,
      @NonNull RenderTextureView surfaceView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.beautyPanel = beautyPanel;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeautySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than parent, while a
    // non-null parent still supplies its layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_beauty_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so if both setting_beauty_panel and surface_view are missing,
   * the error names setting_beauty_panel. A found view of the wrong class fails its cast with a
   * ClassCastException instead.
   */
  @NonNull
  public static ActivityBeautySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.setting_beauty_back;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.setting_beauty_panel;
      CustomerFaceBeautyControlView beautyPanel = (CustomerFaceBeautyControlView) rootView.findViewById(id);
      if (beautyPanel == null) {
        break missingId;
      }

      id = R.id.surface_view;
      RenderTextureView surfaceView = (RenderTextureView) rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // Reached only when all three children were found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityBeautySettingBinding((RelativeLayout) rootView, backButton, beautyPanel,
          surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
