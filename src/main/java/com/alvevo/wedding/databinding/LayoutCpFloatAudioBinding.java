/*
 * Binds the three views of the floating audio layout, a border container, an inner container and a
 * time text, to typed fields. inflate attaches the layout's views to a required parent and binds
 * against that parent, and bind also accepts an already inflated view. bind checks the three ids
 * in order and throws naming the first one it cannot find.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

public final class LayoutCpFloatAudioBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout borderContainer;

  @NonNull
  public final FrameLayout floatAudioContainer;

  @NonNull
  public final TextView floatAudioTime;

  private LayoutCpFloatAudioBinding(@NonNull View rootView,
      @NonNull RelativeLayout borderContainer, @NonNull FrameLayout floatAudioContainer,
      @NonNull TextView floatAudioTime) {
    this.rootView = rootView;
    this.borderContainer = borderContainer;
    this.floatAudioContainer = floatAudioContainer;
    this.floatAudioTime = floatAudioTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpFloatAudioBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with message "parent" on null, since the views have to be attached to a parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_cp_float_audio, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCpFloatAudioBinding bind(@NonNull View rootView) {
    int id;
    // With three lookups, a missing float_audio_container is reported even when float_audio_time
    // is also missing, because the first failure wins.
    missingId: {
      id = R.id.border_container;
      RelativeLayout borderContainer = rootView.findViewById(id);
      if (borderContainer == null) {
        break missingId;
      }

      id = R.id.float_audio_container;
      FrameLayout floatAudioContainer = rootView.findViewById(id);
      if (floatAudioContainer == null) {
        break missingId;
      }

      id = R.id.float_audio_time;
      TextView floatAudioTime = rootView.findViewById(id);
      if (floatAudioTime == null) {
        break missingId;
      }

      return new LayoutCpFloatAudioBinding(rootView, borderContainer, floatAudioContainer,
          floatAudioTime);
    }
    // The full "package:type/entry" name of the missing id is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
