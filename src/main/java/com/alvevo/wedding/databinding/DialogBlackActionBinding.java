/*
 * Wraps the dialog_black_action layout, a LinearLayout root holding four text views and a divider,
 * in a holder with one public field per child. inflate builds the tree and hands it to bind. bind
 * resolves each child by id, then either returns the holder or throws with the name of the first
 * id not found.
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

public final class DialogBlackActionBinding implements ViewBinding {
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

  /**
   * Typed as a plain View, since bind only needs something to exist under user_cancel_divider.
   */
  @NonNull
  public final View userCancelDivider;

  private DialogBlackActionBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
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
  public static DialogBlackActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlackActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that adding to the parent happens in one place, below. A null parent
    // combined with attachToParent true fails at that addView.
    View root = inflater.inflate(R.layout.dialog_black_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlackActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The checks run in field-lookup order: cancel, nickname, noblock, profile, divider. The first
    // null breaks out of the block with id set to that view's id.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have succeeded.
      return new DialogBlackActionBinding((LinearLayout) rootView, cancel, nickname, noblock,
          profile, userCancelDivider);
    }
    // The exception message carries the full resource name of the missing id rather than its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
