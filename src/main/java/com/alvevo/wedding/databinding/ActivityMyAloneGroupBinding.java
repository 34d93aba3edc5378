package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;

/**
 * Binding for R.layout.activity_my_alone_group.
 */
@SuppressWarnings("ALL")
public final class ActivityMyAloneGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBar aloneGroupTopbar;

  private ActivityMyAloneGroupBinding(@NonNull LinearLayout rootView, @NonNull TopBar aloneGroupTopbar) {
    this.rootView = rootView;
    this.aloneGroupTopbar = aloneGroupTopbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAloneGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAloneGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_alone_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAloneGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alone_group_topbar;
      TopBar aloneGroupTopbar = (TopBar) rootView.findViewById(id);
      if (aloneGroupTopbar == null) {
        break missingId;
      }

      return new ActivityMyAloneGroupBinding((LinearLayout) rootView, aloneGroupTopbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
