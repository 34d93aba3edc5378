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
 * Binding for R.layout.dialog_user_more.
 */
@SuppressWarnings("ALL")
public final class DialogUserMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView modifyRemark;

  @NonNull
  public final TextView revokeReport;

  @NonNull
  public final TextView userReport;

  @NonNull
  public final TextView userBlock;

  @NonNull
  public final TextView userCancel;

  private DialogUserMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView modifyRemark, @NonNull TextView revokeReport, @NonNull TextView userReport, @NonNull TextView userBlock, @NonNull TextView userCancel) {
    this.rootView = rootView;
    this.modifyRemark = modifyRemark;
    this.revokeReport = revokeReport;
    this.userReport = userReport;
    this.userBlock = userBlock;
    this.userCancel = userCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.modify_remark;
      TextView modifyRemark = (TextView) rootView.findViewById(id);
      if (modifyRemark == null) {
        break missingId;
      }

      id = R.id.revoke_report;
      TextView revokeReport = (TextView) rootView.findViewById(id);
      if (revokeReport == null) {
        break missingId;
      }

      id = R.id.user_report;
      TextView userReport = (TextView) rootView.findViewById(id);
      if (userReport == null) {
        break missingId;
      }

      id = R.id.user_block;
      TextView userBlock = (TextView) rootView.findViewById(id);
      if (userBlock == null) {
        break missingId;
      }

      id = R.id.user_cancel;
      TextView userCancel = (TextView) rootView.findViewById(id);
      if (userCancel == null) {
        break missingId;
      }

      return new DialogUserMoreBinding((LinearLayout) rootView, modifyRemark, revokeReport, userReport, userBlock, userCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
