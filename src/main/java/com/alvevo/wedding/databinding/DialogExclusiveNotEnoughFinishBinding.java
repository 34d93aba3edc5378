/*
 * Binds the dialog_exclusive_not_enough_finish layout, a LinearLayout root holding a divider view
 * and five TextViews. It follows the same steps as the other dialog bindings: inflate builds the
 * layout, optionally attaches it, and hands the root to bind. bind resolves every required id in
 * order and fails fast on the first one that is absent. The instance keeps the found views in
 * final fields and returns the root through getRoot.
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

public final class DialogExclusiveNotEnoughFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View midLine;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView linkCost;

  @NonNull
  public final TextView linkTime;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  private DialogExclusiveNotEnoughFinishBinding(@NonNull LinearLayout rootView,
      @NonNull View midLine, @NonNull TextView cancel, @NonNull TextView linkCost,
      @NonNull TextView linkTime, @NonNull TextView sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.midLine = midLine;
    this.cancel = cancel;
    this.linkCost = linkCost;
    this.linkTime = linkTime;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExclusiveNotEnoughFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExclusiveNotEnoughFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exclusive_not_enough_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExclusiveNotEnoughFinishBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    // Lookups run in the order written and stop at the first miss. If both mid_line and tv_sure
    // are absent, only mid_line is reported.
    missingId: {
      id = R.id.mid_line;
      // mid_line is bound as a plain View, so a view of any class carrying that id satisfies the
      // lookup.
      View midLine = rootView.findViewById(id);
      if (midLine == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_link_cost;
      TextView linkCost = rootView.findViewById(id);
      if (linkCost == null) {
        break missingId;
      }

      id = R.id.tv_linke_time;
      TextView linkTime = rootView.findViewById(id);
      if (linkTime == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogExclusiveNotEnoughFinishBinding((LinearLayout) rootView, midLine, cancel,
          linkCost, linkTime, sure, title);
    }
    // For example, if tv_title is missing after the other five lookups succeed, id still holds
    // R.id.tv_title here, and the message ends with that id's full resource name. getResourceName
    // throws Resources.NotFoundException for an id it cannot name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
