/*
 * Wraps the feedback item layout, whose RelativeLayout root holds a single required TextView, and
 * builds that wrapper either from a fresh inflation or from an existing tree.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

public final class LayoutFeedbackItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout; bind casts to it, and getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView feedbackItemText;

  private LayoutFeedbackItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView feedbackItemText) {
    this.rootView = rootView;
    this.feedbackItemText = feedbackItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it; with
   * false, the parent only supplies layout params to the inflated root.
   */
  @NonNull
  public static LayoutFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackItemBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup guards this block, so a missing feedback_item_text is the sole way to reach
    // the throw below.
    missingId: {
      id = R.id.feedback_item_text;
      TextView feedbackItemText = rootView.findViewById(id);
      if (feedbackItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutFeedbackItemBinding((RelativeLayout) rootView, feedbackItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
