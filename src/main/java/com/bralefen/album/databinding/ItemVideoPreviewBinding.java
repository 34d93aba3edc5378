package com.bralefen.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.album.R;
import com.bralefen.album.views.PhotoDraweeView;
import com.bralefen.album.views.SystemVideoView;

/**
 * Holds the views of item_video_preview. Every field is non-null once bind returns.
 */
public final class ItemVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SystemVideoView videoPlayView;

  @NonNull
  public final PhotoDraweeView videoPreviewView;

  @NonNull
  public final ImageView videoStatus;

  private ItemVideoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull SystemVideoView videoPlayView, @NonNull PhotoDraweeView videoPreviewView,
      @NonNull ImageView videoStatus) {
    this.rootView = rootView;
    this.videoPlayView = videoPlayView;
    this.videoPreviewView = videoPreviewView;
    this.videoStatus = videoStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_play_view;
      SystemVideoView videoPlayView = rootView.findViewById(id);
      if (videoPlayView == null) {
        break missingId;
      }

      id = R.id.video_preview_view;
      PhotoDraweeView videoPreviewView = rootView.findViewById(id);
      if (videoPreviewView == null) {
        break missingId;
      }

      id = R.id.video_status;
      ImageView videoStatus = rootView.findViewById(id);
      if (videoStatus == null) {
        break missingId;
      }

      return new ItemVideoPreviewBinding((FrameLayout) rootView, videoPlayView, videoPreviewView,
          videoStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
