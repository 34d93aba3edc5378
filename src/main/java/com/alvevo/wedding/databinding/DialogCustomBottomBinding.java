/*
 * Binds the dialog_custom_bottom layout, a LinearLayout root with four text views and a divider,
 * to a holder with one public field for each. It looks up the same black_action_* and
 * user_cancel_divider ids as the black-action holder, with the same field names, so this layout
 * must carry all five of those ids. inflate builds the tree, and bind returns the holder or throws
 * naming the first id not found.
 */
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

public final class DialogCustomBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView noblock;

  @NonNull
  public final TextView profile;

  @NonNull
  public final View userCancelDivider;

  private DialogCustomBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView nickname, @NonNull TextView noblock, @NonNull TextView profile,
      @NonNull View userCancelDivider) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.nickname = nickname;
    this.noblock = noblock;
    this.profile = profile;
    this.userCancelDivider = userCancelDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false; a non-null parent only affects the root's layout params until addView
    // below attaches it.
    View root = inflater.inflate(R.layout.dialog_custom_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run as cancel, nickname, noblock, profile, divider. When several are absent, the
    // first in that order is the one reported.
    missingId: {
      id = R.id.black_action_cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.black_action_nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.black_action_noblock;
      TextView noblock = rootView.findViewById(id);
      if (noblock == null) {
        break missingId;
      }

      id = R.id.black_action_profile;
      TextView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.user_cancel_divider;
      View userCancelDivider = rootView.findViewById(id);
      if (userCancelDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogCustomBottomBinding((LinearLayout) rootView, cancel, nickname, noblock,
          profile, userCancelDivider);
    }
    // id still holds the lookup that returned null, since the break skipped every later
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
