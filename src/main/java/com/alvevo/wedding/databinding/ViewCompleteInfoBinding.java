/*
 * Exposes the editable content field and the title text view of the view_complete_info layout as
 * final fields. inflate places the layout inside the given parent and binds against that parent,
 * while bind can also wrap a view inflated elsewhere. Either way, the binding is constructed only
 * after both lookups succeed.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

public final class ViewCompleteInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText tvContent;

  @NonNull
  public final TextView tvTitle;

  private ViewCompleteInfoBinding(@NonNull View rootView, @NonNull EditText tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, before inflation, with the message "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_complete_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCompleteInfoBinding bind(@NonNull View rootView) {

    int id;
    // A failed lookup leaves this labeled block early with id set to the view that was not found;
    // reaching the return means both views exist.
    missingId: {
      id = R.id.tv_content;
      EditText tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewCompleteInfoBinding(rootView, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
