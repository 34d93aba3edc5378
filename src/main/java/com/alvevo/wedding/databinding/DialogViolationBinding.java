package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds dialog_violation.
 */
public final class DialogViolationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentRecycleView;

  @NonNull
  public final TextView violationOtherCount;

  @NonNull
  public final EditText violationOtherEt;

  @NonNull
  public final RecyclerView violationRecycleView;

  @NonNull
  public final TextView violationSubmit;

  private DialogViolationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentRecycleView, @NonNull TextView violationOtherCount, @NonNull EditText violationOtherEt, @NonNull RecyclerView violationRecycleView, @NonNull TextView violationSubmit) {
    this.rootView = rootView;
    this.contentRecycleView = contentRecycleView;
    this.violationOtherCount = violationOtherCount;
    this.violationOtherEt = violationOtherEt;
    this.violationRecycleView = violationRecycleView;
    this.violationSubmit = violationSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViolationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViolationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_violation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViolationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_recycle_view;
      RecyclerView contentRecycleView = rootView.findViewById(id);
      if (contentRecycleView == null) {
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

      id = R.id.violation_recycle_view;
      RecyclerView violationRecycleView = rootView.findViewById(id);
      if (violationRecycleView == null) {
        break missingId;
      }

      id = R.id.violation_submit;
      TextView violationSubmit = rootView.findViewById(id);
      if (violationSubmit == null) {
        break missingId;
      }

      return new DialogViolationBinding((LinearLayout) rootView, contentRecycleView, violationOtherCount, violationOtherEt, violationRecycleView, violationSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
