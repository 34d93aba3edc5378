/*
 * Holds typed references to the four image views of the emotion effect layout, which is inflated
 * straight into a caller-supplied parent so that the parent itself becomes the binding's root.
 * inflate adds the layout's views to that parent and then hands the parent to bind. bind finds
 * each child by id and either builds the holder or throws a NullPointerException naming the first
 * id it could not find. All fields are final, so a caller that later swaps the parent's children
 * has to call bind again.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class LayoutEmotionEffectBinding implements ViewBinding {
  /**
   * The view the lookups ran against; on the inflate path this is the parent passed in, not a
   * newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView emotionEffect;

  @NonNull
  public final SimpleDraweeView emotionResult1;

  @NonNull
  public final SimpleDraweeView emotionResult2;

  @NonNull
  public final SimpleDraweeView emotionResult3;

  private LayoutEmotionEffectBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView emotionEffect, @NonNull SimpleDraweeView emotionResult1,
      @NonNull SimpleDraweeView emotionResult2, @NonNull SimpleDraweeView emotionResult3) {
    this.rootView = rootView;
    this.emotionEffect = emotionEffect;
    this.emotionResult1 = emotionResult1;
    this.emotionResult2 = emotionResult2;
    this.emotionResult3 = emotionResult3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmotionEffectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent whenever parent is non-null, which the check
    // above ensures, so the layout's views end up inside parent and no separate root is returned
    // for binding.
    inflater.inflate(R.layout.layout_emotion_effect, parent);
    // Binding from parent means findViewById also walks any views parent already held, and the
    // first match in the tree wins.
    return bind(parent);
  }

  @NonNull
  public static LayoutEmotionEffectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.emotion_effect;
      SimpleDraweeView emotionEffect = rootView.findViewById(id);
      if (emotionEffect == null) {
        break missingId;
      }

      id = R.id.emotion_result_1;
      SimpleDraweeView emotionResult1 = rootView.findViewById(id);
      if (emotionResult1 == null) {
        break missingId;
      }

      id = R.id.emotion_result_2;
      SimpleDraweeView emotionResult2 = rootView.findViewById(id);
      if (emotionResult2 == null) {
        break missingId;
      }

      id = R.id.emotion_result_3;
      SimpleDraweeView emotionResult3 = rootView.findViewById(id);
      if (emotionResult3 == null) {
        break missingId;
      }

      return new LayoutEmotionEffectBinding(rootView, emotionEffect, emotionResult1,
          emotionResult2, emotionResult3);
    }
    // getResourceName turns the remembered id into its full package:type/entry name; for example,
    // with emotion_result_2 absent the message ends in id/emotion_result_2 and emotion_result_3 is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
