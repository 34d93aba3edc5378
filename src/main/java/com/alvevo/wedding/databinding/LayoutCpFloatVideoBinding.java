package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

/**
 * Typed references to the views of layout_cp_float_video (a <merge> into CPFloatVideoView).
 */
public final class LayoutCpFloatVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout cloudVideoContainer;

  @NonNull
  public final FrameLayout pubContainer;

  @NonNull
  public final FrameLayout callFinishContainer;

  private LayoutCpFloatVideoBinding(@NonNull View rootView, @NonNull FrameLayout cloudVideoContainer, @NonNull FrameLayout pubContainer, @NonNull FrameLayout callFinishContainer) {
    this.rootView = rootView;
    this.cloudVideoContainer = cloudVideoContainer;
    this.pubContainer = pubContainer;
    this.callFinishContainer = callFinishContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpFloatVideoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout is a <merge>: its views go into parent, which becomes the binding root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_cp_float_video, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCpFloatVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cloud_video_container;
      FrameLayout cloudVideoContainer = rootView.findViewById(id);
      if (cloudVideoContainer == null) {
        break missingId;
      }

      id = R.id.pub_container;
      FrameLayout pubContainer = rootView.findViewById(id);
      if (pubContainer == null) {
        break missingId;
      }

      id = R.id.call_finish_container;
      FrameLayout callFinishContainer = rootView.findViewById(id);
      if (callFinishContainer == null) {
        break missingId;
      }

      return new LayoutCpFloatVideoBinding(rootView, cloudVideoContainer, pubContainer, callFinishContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
