/*
 * Binds the four views of a single modify-user item row: title text, value text, a value indicator
 * and an audit notice text. bind resolves each ID under a root view and throws with the first
 * missing ID's name; inflate attaches the layout to a parent and binds that parent.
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

public final class LayoutModifyUserItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView needAudit;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Declared as plain View, so any view class under modify_user_item_value_indicator is accepted
   * without a cast.
   */
  @NonNull
  public final View valueIndicator;

  private LayoutModifyUserItemBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull TextView value, @NonNull View valueIndicator, @NonNull TextView needAudit) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
    this.valueIndicator = valueIndicator;
    this.needAudit = needAudit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModifyUserItemBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported when more than one is absent: title is
    // checked first and the audit notice last.
    missingId: {
      id = R.id.modify_user_item_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.modify_user_item_value;
      TextView value = (TextView) rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.modify_user_item_value_indicator;
      View valueIndicator = rootView.findViewById(id);
      if (valueIndicator == null) {
        break missingId;
      }

      id = R.id.modify_user_need_audit;
      TextView needAudit = (TextView) rootView.findViewById(id);
      if (needAudit == null) {
        break missingId;
      }

      return new LayoutModifyUserItemBinding(rootView, title, value, valueIndicator, needAudit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and adds it to the given parent, then binds views.
   */
  @NonNull
  public static LayoutModifyUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Because the layout is attached to parent and parent is what gets bound, the lookups can
    // match views anywhere under parent.
    inflater.inflate(R.layout.layout_modify_user_item, parent);
    return bind(parent);
  }
}
