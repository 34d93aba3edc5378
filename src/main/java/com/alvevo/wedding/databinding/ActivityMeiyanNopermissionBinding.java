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
import com.bralefen.baseui.views.widget.TopBar;

/**
 * Binds activity_meiyan_nopermission.
 */
public final class ActivityMeiyanNopermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TopBar meiyanNoperTopBar;

  @NonNull
  public final TextView tvContent;

  private ActivityMeiyanNopermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmButton, @NonNull TopBar meiyanNoperTopBar, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.meiyanNoperTopBar = meiyanNoperTopBar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeiyanNopermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeiyanNopermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meiyan_nopermission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeiyanNopermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.meiyan_noper_top_bar;
      TopBar meiyanNoperTopBar = rootView.findViewById(id);
      if (meiyanNoperTopBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityMeiyanNopermissionBinding((LinearLayout) rootView, confirmButton, meiyanNoperTopBar, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
