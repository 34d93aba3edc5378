/*
 * Holds typed references to the views of the dialog_exclusive_finish layout, a LinearLayout root
 * with four TextViews. Both inflate methods build the layout and pass its root to bind, which
 * looks up each child id in a fixed order and stores the views in one immutable instance. bind can
 * also wrap a root that was inflated elsewhere. A missing child stops binding with an exception
 * that names the absent id.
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

public final class DialogExclusiveFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView linkCost;

  @NonNull
  public final TextView linkTime;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  private DialogExclusiveFinishBinding(@NonNull LinearLayout rootView, @NonNull TextView linkCost,
      @NonNull TextView linkTime, @NonNull TextView sure, @NonNull TextView title) {
    this.rootView = rootView;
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
  public static DialogExclusiveFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExclusiveFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that matching layout params are generated, and attaching is
    // done by hand below. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_exclusive_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExclusiveFinishBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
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

      return new DialogExclusiveFinishBinding((LinearLayout) rootView, linkCost, linkTime, sure,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
