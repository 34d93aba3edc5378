package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds activity_revoke_violation.
 */
public final class ActivityRevokeViolationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView contentRecycleView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView violationOtherCount;

  @NonNull
  public final EditText violationOtherEt;

  @NonNull
  public final TextView violationSubmit;

  private ActivityRevokeViolationBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull RecyclerView contentRecycleView, @NonNull View spaceView, @NonNull TextView violationOtherCount, @NonNull EditText violationOtherEt, @NonNull TextView violationSubmit) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentRecycleView = contentRecycleView;
    this.spaceView = spaceView;
    this.violationOtherCount = violationOtherCount;
    this.violationOtherEt = violationOtherEt;
    this.violationSubmit = violationSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRevokeViolationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRevokeViolationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_revoke_violation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRevokeViolationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_recycle_view;
      RecyclerView contentRecycleView = rootView.findViewById(id);
      if (contentRecycleView == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.violation_other_count;
      TextView violationOtherCount = rootView.findViewById(id);
      if (violationOtherCount == null) {
        break missingId;
      }

      id = R.id.violation_other_et;
      EditText violationOtherEt = rootView.findViewById(id);
      if (violationOtherEt == null) {
        break missingId;
      }

      id = R.id.violation_submit;
      TextView violationSubmit = rootView.findViewById(id);
      if (violationSubmit == null) {
        break missingId;
      }

      return new ActivityRevokeViolationBinding((LinearLayout) rootView, closeButton, contentRecycleView, spaceView, violationOtherCount, violationOtherEt, violationSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
