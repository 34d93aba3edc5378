package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityNoreplyConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBar noreplyTopBar;

  @NonNull
  public final FrameLayout noreplyContainer;

  private ActivityNoreplyConversationBinding(@NonNull LinearLayout rootView, @NonNull TopBar noreplyTopBar, @NonNull FrameLayout noreplyContainer) {
    this.rootView = rootView;
    this.noreplyTopBar = noreplyTopBar;
    this.noreplyContainer = noreplyContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoreplyConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoreplyConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_noreply_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoreplyConversationBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.noreply_top_bar;
    TopBar noreplyTopBar = rootView.findViewById(id);
    if (noreplyTopBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.noreply_container;
    FrameLayout noreplyContainer = rootView.findViewById(id);
    if (noreplyContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ActivityNoreplyConversationBinding((LinearLayout) rootView, noreplyTopBar, noreplyContainer);
  }
}
