/*
 * Binds the system message screen layout: inflate builds it from R.layout.activity_system_message
 * and passes the root to bind. bind finds a TopBar, a FrameLayout and a plain View by id before
 * constructing the binding, and fails with an exception naming the first id it cannot find.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;

public final class ActivitySystemMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View line;

  @NonNull
  public final TopBar topBar;

  private ActivitySystemMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull View line, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.container = container;
    this.line = line;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is handled separately, so bind receives
    // the layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The topBar field is filled from R.id.chat_title_bar, so the field name and its id differ.
      id = R.id.chat_title_bar;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.view_line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // Lookup order (top bar, container, line) differs from the constructor's parameter order,
      // and arguments are matched by position. Reordering either side needs the call adjusted to
      // match.
      return new ActivitySystemMessageBinding((RelativeLayout) rootView, container, line, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
