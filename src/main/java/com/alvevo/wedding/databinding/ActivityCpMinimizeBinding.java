/*
 * Gives typed access to the views of the activity_cp_minimize layout, which has a RelativeLayout
 * root and three required children. Both inflate overloads end in bind. bind finds each child by
 * id and throws on the first one missing, so a built instance holds no null field.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.lormera.cp.ui.CPSmallView;

@SuppressWarnings("ALL")
public final class ActivityCpMinimizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cpFullVideoContainer;

  @NonNull
  public final CPSmallView cpSmallVideoContainer;

  @NonNull
  public final Button minimizeTextBtn;

  private ActivityCpMinimizeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cpFullVideoContainer, @NonNull CPSmallView cpSmallVideoContainer,
      @NonNull Button minimizeTextBtn) {
    this.rootView = rootView;
    this.cpFullVideoContainer = cpFullVideoContainer;
    this.cpSmallVideoContainer = cpSmallVideoContainer;
    this.minimizeTextBtn = minimizeTextBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCpMinimizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpMinimizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root, not parent; parent still
    // supplies layout params when present.
    View root = inflater.inflate(R.layout.activity_cp_minimize, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is cp_full_video_container, cp_small_video_container, minimize_text_btn. If the last
   * two are both absent, the message names cp_small_video_container. A view of the wrong class for
   * its cast throws ClassCastException.
   */
  @NonNull
  public static ActivityCpMinimizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cp_full_video_container;
      FrameLayout cpFullVideoContainer = (FrameLayout) rootView.findViewById(id);
      if (cpFullVideoContainer == null) {
        break missingId;
      }

      id = R.id.cp_small_video_container;
      CPSmallView cpSmallVideoContainer = (CPSmallView) rootView.findViewById(id);
      if (cpSmallVideoContainer == null) {
        break missingId;
      }

      id = R.id.minimize_text_btn;
      Button minimizeTextBtn = (Button) rootView.findViewById(id);
      if (minimizeTextBtn == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a RelativeLayout throws ClassCastException
      // only after all three children were found.
      return new ActivityCpMinimizeBinding((RelativeLayout) rootView, cpFullVideoContainer,
          cpSmallVideoContainer, minimizeTextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
