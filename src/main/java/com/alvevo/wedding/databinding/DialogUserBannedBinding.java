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

public final class DialogUserBannedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContentDetail;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvClose;

  private DialogUserBannedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvContentDetail, @NonNull TextView tvCountDown, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContentDetail = tvContentDetail;
    this.tvCountDown = tvCountDown;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserBannedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserBannedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_banned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserBannedBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.tv_title;
    TextView tvTitle = rootView.findViewById(id);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_content_detail;
    TextView tvContentDetail = rootView.findViewById(id);
    if (tvContentDetail == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_count_down;
    TextView tvCountDown = rootView.findViewById(id);
    if (tvCountDown == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_close;
    TextView tvClose = rootView.findViewById(id);
    if (tvClose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new DialogUserBannedBinding((LinearLayout) rootView, tvTitle, tvContentDetail, tvCountDown, tvClose);
  }
}
