/*
 * Binds the dialog_custom_text layout, a ConstraintLayout root with cancel and confirm text views,
 * an EditText input and a BlackBGViewLoading view. Only the three-argument inflate is offered. It
 * builds the tree and hands it to bind, which finds the four children by their custom_text_* ids
 * and returns a holder, or throws naming the first id not found.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.bralefen.baseui.views.common.BlackBGViewLoading;

public final class DialogCustomTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Found under custom_text_input, and looked up as an EditText so callers can read the typed text
   * directly.
   */
  @NonNull
  public final EditText input;

  /**
   * Found under custom_text_loading and held the same way as the other children.
   */
  @NonNull
  public final BlackBGViewLoading loading;

  private DialogCustomTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull EditText input, @NonNull BlackBGViewLoading loading) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.input = input;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers always choose a parent (possibly null) and whether to attach. attachToParent true with
   * a null parent throws at addView.
   */
  @NonNull
  public static DialogCustomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done below.
    View root = inflater.inflate(R.layout.dialog_custom_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The order is cancel, confirm, input, loading, and the first null leaves the block with id
    // set to it.
    missingId: {
      id = R.id.custom_text_cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.custom_text_confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.custom_text_input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.custom_text_loading;
      BlackBGViewLoading loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogCustomTextBinding((ConstraintLayout) rootView, cancel, confirm, input,
          loading);
    }
    // Gives the failing id as its full resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
