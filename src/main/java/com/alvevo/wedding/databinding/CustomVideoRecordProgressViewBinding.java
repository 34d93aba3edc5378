/*
 * Binds a circular progress bar, a background image and a time label from the
 * custom_video_record_progress_view layout, which is inflated into a given parent. The parent then
 * acts as the root, so getRoot returns it. bind checks the three ids in order and throws naming
 * the first one missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.lormera.message.ui.CircleProgressBar;

public final class CustomVideoRecordProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final ImageView recordBgView;

  @NonNull
  public final TextView timeView;

  private CustomVideoRecordProgressViewBinding(@NonNull View rootView,
      @NonNull CircleProgressBar progressBar, @NonNull ImageView recordBgView,
      @NonNull TextView timeView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recordBgView = recordBgView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVideoRecordProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it becomes the root; null is rejected before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent, then binds parent, so the lookups search the parent's whole
    // subtree.
    inflater.inflate(R.layout.custom_video_record_progress_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomVideoRecordProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cpr_custom_video_record;
      CircleProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.iv_custom_video_record_bg;
      ImageView recordBgView = rootView.findViewById(id);
      if (recordBgView == null) {
        break missingId;
      }

      id = R.id.tv_custom_video_time;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      // Fields are named progressBar and timeView but come from cpr_custom_video_record and
      // tv_custom_video_time.
      return new CustomVideoRecordProgressViewBinding(rootView, progressBar, recordBgView,
          timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
