/*
 * Binds the balance_not_enough_tip_view layout's three TextViews into a container supplied by the
 * caller. inflate adds the layout's views into parent and then binds parent itself, so parent
 * becomes the root. bind throws with the name of the first of tv_desc, tv_recharge or tv_title it
 * cannot find.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

public final class BalanceNotEnoughTipViewBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, so the root can be any kind of view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvTitle;

  private BalanceNotEnoughTipViewBinding(@NonNull View rootView, @NonNull TextView tvDesc,
      @NonNull TextView tvRecharge, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvRecharge = tvRecharge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking overload exists, because the layout is always added into an existing
   * container.
   */
  @NonNull
  public static BalanceNotEnoughTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", before any inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the layout's views join parent rather than
    // becoming a detached tree.
    inflater.inflate(R.layout.balance_not_enough_tip_view, parent);
    // Binds parent rather than the inflated result, which is why getRoot returns the container
    // passed in.
    return bind(parent);
  }

  @NonNull
  public static BalanceNotEnoughTipViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view in order.
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BalanceNotEnoughTipViewBinding(rootView, tvDesc, tvRecharge, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
