/*
 * Binds the tag selection screen layout: inflate builds it from R.layout.activity_tag_select, and
 * bind finds a TextView, a TopBar and a RecyclerView by id. Only a complete set produces a
 * binding. A missing id ends in an exception naming it, and the cast of the root requires a
 * RelativeLayout.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityTagSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView userTagSelectNumber;

  @NonNull
  public final TopBar userTagTopBar;

  /**
   * Only the reference is held; no adapter or layout manager is set on it here, so the user of the
   * binding must supply them.
   */
  @NonNull
  public final RecyclerView userTagView;

  private ActivityTagSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView userTagSelectNumber, @NonNull TopBar userTagTopBar,
      @NonNull RecyclerView userTagView) {
    this.rootView = rootView;
    this.userTagSelectNumber = userTagSelectNumber;
    this.userTagTopBar = userTagTopBar;
    this.userTagView = userTagView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view equal to the layout root
    // while still giving it layout params for that parent.
    View root = inflater.inflate(R.layout.activity_tag_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks stop at the first failure, so if both user_tag_select_number and user_tag_view are
    // absent, only user_tag_select_number is named in the exception.
    missingId: {
      id = R.id.user_tag_select_number;
      TextView userTagSelectNumber = rootView.findViewById(id);
      if (userTagSelectNumber == null) {
        break missingId;
      }

      id = R.id.user_tag_top_bar;
      TopBar userTagTopBar = rootView.findViewById(id);
      if (userTagTopBar == null) {
        break missingId;
      }

      id = R.id.user_tag_view;
      RecyclerView userTagView = rootView.findViewById(id);
      if (userTagView == null) {
        break missingId;
      }

      // Built only after all three views are found; the root cast fails with ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new ActivityTagSelectBinding((RelativeLayout) rootView, userTagSelectNumber,
          userTagTopBar, userTagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text with the resource name of the id that failed, making the
    // absent view identifiable from the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
