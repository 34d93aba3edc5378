package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;


import com.banyutj.tj.R;

/**
 * Views of layout_suit_empty.
 */
public final class LayoutSuitEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView jumpBtn;

  private LayoutSuitEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText, @NonNull TextView jumpBtn) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.jumpBtn = jumpBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuitEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuitEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_suit_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuitEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.suit_empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.suit_empty_jump_btn;
      TextView jumpBtn = rootView.findViewById(id);
      if (jumpBtn == null) {
        break missingId;
      }

      return new LayoutSuitEmptyBinding((LinearLayout) rootView, emptyText, jumpBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
