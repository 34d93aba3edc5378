/*
 * Wraps the unknown_feed_item layout, exposing only its RelativeLayout root, with no child view
 * references.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

public final class UnknownFeedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private UnknownFeedItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnknownFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand means a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.unknown_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnknownFeedItemBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail on, this check is what stops a null root from producing a
    // binding with a null root field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RelativeLayout.
    return new UnknownFeedItemBinding((RelativeLayout) rootView);
  }
}
