/*
 * Binds the views of the custom_audio_record_progress_view layout: a circular progress bar, a
 * background image, mic and no-mic images, and a time label. The layout is inflated straight into
 * a given parent rather than into a root of its own. inflate adds the layout's content to the
 * parent and binds the parent itself, so getRoot returns that parent. bind looks up the five ids
 * in order and throws naming the first one absent.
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

public final class CustomAudioRecordProgressViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the content was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleProgressBar cprCustomAudioRecord;

  @NonNull
  public final ImageView recordBgView;

  @NonNull
  public final ImageView ivCustomAudioRecordMic;

  @NonNull
  public final ImageView ivCustomAudioRecordNoMic;

  @NonNull
  public final TextView tvCustomAudioTime;

  private CustomAudioRecordProgressViewBinding(@NonNull View rootView,
      @NonNull CircleProgressBar cprCustomAudioRecord, @NonNull ImageView recordBgView,
      @NonNull ImageView ivCustomAudioRecordMic, @NonNull ImageView ivCustomAudioRecordNoMic, @NonNull TextView tvCustomAudioTime) {
    this.rootView = rootView;
    this.cprCustomAudioRecord = cprCustomAudioRecord;
    this.recordBgView = recordBgView;
    this.ivCustomAudioRecordMic = ivCustomAudioRecordMic;
    this.ivCustomAudioRecordNoMic = ivCustomAudioRecordNoMic;
    this.tvCustomAudioTime = tvCustomAudioTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAudioRecordProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The content is always attached to parent and parent becomes the root, so there is no
    // detached mode; a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent when parent is non-null.
    inflater.inflate(R.layout.custom_audio_record_progress_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomAudioRecordProgressViewBinding bind(@NonNull View rootView) {
    // id keeps the id of the latest lookup so the error path can name it.
    int id;
    missingId: {
      id = R.id.cpr_custom_audio_record;
      CircleProgressBar cprCustomAudioRecord = rootView.findViewById(id);
      if (cprCustomAudioRecord == null) {
        break missingId;
      }

      id = R.id.iv_custom_audio_record_bg;
      ImageView recordBgView = rootView.findViewById(id);
      if (recordBgView == null) {
        break missingId;
      }

      id = R.id.iv_custom_audio_record_mic;
      ImageView ivCustomAudioRecordMic = rootView.findViewById(id);
      if (ivCustomAudioRecordMic == null) {
        break missingId;
      }

      id = R.id.iv_custom_audio_record_no_mic;
      ImageView ivCustomAudioRecordNoMic = rootView.findViewById(id);
      if (ivCustomAudioRecordNoMic == null) {
        break missingId;
      }

      id = R.id.tv_custom_audio_time;
      TextView tvCustomAudioTime = rootView.findViewById(id);
      if (tvCustomAudioTime == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type works as the root.
      return new CustomAudioRecordProgressViewBinding(rootView, cprCustomAudioRecord, recordBgView, ivCustomAudioRecordMic,
          ivCustomAudioRecordNoMic, tvCustomAudioTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
