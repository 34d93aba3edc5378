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

/**
 * The root is the container passed to inflate, not a view from the layout, so getRoot returns the
 * caller's parent.
 */
public final class CustomAudioRecordProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final ImageView recordBgView;

  @NonNull
  public final ImageView micView;

  @NonNull
  public final ImageView noMicView;

  @NonNull
  public final TextView timeView;

  private CustomAudioRecordProgressViewBinding(@NonNull View rootView,
      @NonNull CircleProgressBar progressBar, @NonNull ImageView recordBgView,
      @NonNull ImageView micView, @NonNull ImageView noMicView, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recordBgView = recordBgView;
    this.micView = micView;
    this.noMicView = noMicView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Always adds the layout's views straight into parent, so a parent is required and is checked
   * explicitly. The binding then uses parent as its root.
   */
  @NonNull
  public static CustomAudioRecordProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.custom_audio_record_progress_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomAudioRecordProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cpr_custom_audio_record;
      CircleProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.iv_custom_audio_record_bg;
      ImageView recordBgView = rootView.findViewById(id);
      if (recordBgView == null) {
        break missingId;
      }

      id = R.id.iv_custom_audio_record_mic;
      ImageView micView = rootView.findViewById(id);
      if (micView == null) {
        break missingId;
      }

      id = R.id.iv_custom_audio_record_no_mic;
      ImageView noMicView = rootView.findViewById(id);
      if (noMicView == null) {
        break missingId;
      }

      id = R.id.tv_custom_audio_time;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      return new CustomAudioRecordProgressViewBinding(rootView, progressBar, recordBgView, micView,
          noMicView, timeView);
    }
    // Names the first id that was not found before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
