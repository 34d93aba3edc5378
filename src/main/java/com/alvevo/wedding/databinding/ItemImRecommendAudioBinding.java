package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

/**
 * The layout root is itself the TextView.
 */
public final class ItemImRecommendAudioBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemImRecommendAudioBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImRecommendAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_im_recommend_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImRecommendAudioBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message "rootView". A root that is not
    // a TextView throws ClassCastException below.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemImRecommendAudioBinding((TextView) rootView);
  }
}
