/*
 * Binds ten views of the activity_verify_real_name layout, rooted at a ConstraintLayout, to final
 * fields; among them are three EditText inputs and a TopBar. Both inflate overloads inflate the
 * layout and then call bind. bind runs the lookups in constructor order and throws a
 * NullPointerException naming the first id it cannot find, so every field of a binding it returns
 * is set. Text entered into the EditText fields stays in those views, since the binding holds only
 * references to them.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityVerifyRealNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvRealnameCodeSend;

  @NonNull
  public final TextView tvRealnamePhone;

  @NonNull
  public final EditText verifyRealnameCode;

  @NonNull
  public final EditText verifyRealnameIdNumber;

  @NonNull
  public final EditText verifyRealnameNickname;

  @NonNull
  public final TextView verifyRealnameSubmit;

  @NonNull
  public final TextView verifyRealnameTip;

  @NonNull
  public final TopBar verifyRealnameTopbar;

  @NonNull
  public final LinearLayout verifyRenameIdCard;

  /**
   * Filled from R.id.verify_result_sucess, so the layout element to look for carries that id
   * rather than one matching this field's name.
   */
  @NonNull
  public final TextView verifyResultSuccess;

  /**
   * Private. bind is the only caller, and it passes each view only after that view's null check.
   */
  private ActivityVerifyRealNameBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvRealnameCodeSend, @NonNull TextView tvRealnamePhone,
      @NonNull EditText verifyRealnameCode, @NonNull EditText verifyRealnameIdNumber,
      @NonNull EditText verifyRealnameNickname, @NonNull TextView verifyRealnameSubmit,
      @NonNull TextView verifyRealnameTip, @NonNull TopBar verifyRealnameTopbar,
      @NonNull LinearLayout verifyRenameIdCard, @NonNull TextView verifyResultSuccess) {
    this.rootLayout = rootLayout;
    this.tvRealnameCodeSend = tvRealnameCodeSend;
    this.tvRealnamePhone = tvRealnamePhone;
    this.verifyRealnameCode = verifyRealnameCode;
    this.verifyRealnameIdNumber = verifyRealnameIdNumber;
    this.verifyRealnameNickname = verifyRealnameNickname;
    this.verifyRealnameSubmit = verifyRealnameSubmit;
    this.verifyRealnameTip = verifyRealnameTip;
    this.verifyRealnameTopbar = verifyRealnameTopbar;
    this.verifyRenameIdCard = verifyRenameIdCard;
    this.verifyResultSuccess = verifyResultSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityVerifyRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root, which bind needs.
    // With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_verify_real_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyRealNameBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    // Lookups follow the constructor's parameter order, so when several ids are missing, the
    // earliest one in this order is the one reported.
    missingId: {
      id = R.id.tv_realname_code_send;
      TextView tvRealnameCodeSend = rootView.findViewById(id);
      if (tvRealnameCodeSend == null) {
        break missingId;
      }

      id = R.id.tv_realname_phone;
      TextView tvRealnamePhone = rootView.findViewById(id);
      if (tvRealnamePhone == null) {
        break missingId;
      }

      id = R.id.verify_realname_code;
      // Typed as EditText, so the id must belong to an EditText or a subclass. Any other view
      // class under verify_realname_code throws ClassCastException here.
      EditText verifyRealnameCode = rootView.findViewById(id);
      if (verifyRealnameCode == null) {
        break missingId;
      }

      id = R.id.verify_realname_id_number;
      EditText verifyRealnameIdNumber = rootView.findViewById(id);
      if (verifyRealnameIdNumber == null) {
        break missingId;
      }

      id = R.id.verify_realname_nickname;
      EditText verifyRealnameNickname = rootView.findViewById(id);
      if (verifyRealnameNickname == null) {
        break missingId;
      }

      id = R.id.verify_realname_submit;
      TextView verifyRealnameSubmit = rootView.findViewById(id);
      if (verifyRealnameSubmit == null) {
        break missingId;
      }

      id = R.id.verify_realname_tip;
      TextView verifyRealnameTip = rootView.findViewById(id);
      if (verifyRealnameTip == null) {
        break missingId;
      }

      id = R.id.verify_realname_topbar;
      TopBar verifyRealnameTopbar = rootView.findViewById(id);
      if (verifyRealnameTopbar == null) {
        break missingId;
      }

      id = R.id.verify_rename_id_card;
      LinearLayout verifyRenameIdCard = rootView.findViewById(id);
      if (verifyRenameIdCard == null) {
        break missingId;
      }

      id = R.id.verify_result_sucess;
      TextView verifyResultSuccess = rootView.findViewById(id);
      if (verifyResultSuccess == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout root. All ten child lookups have succeeded by this
      // point.
      return new ActivityVerifyRealNameBinding((ConstraintLayout) rootView, tvRealnameCodeSend,
          tvRealnamePhone, verifyRealnameCode, verifyRealnameIdNumber, verifyRealnameNickname,
          verifyRealnameSubmit, verifyRealnameTip, verifyRealnameTopbar, verifyRenameIdCard,
          verifyResultSuccess);
    }
    // Only the break path reaches here. If, say, verify_realname_tip is absent while the six ids
    // before it resolve, the message ends in :id/verify_realname_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
