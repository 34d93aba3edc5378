/*
 * Looks up the gender icon, gender label and background image of the view_gender_selector layout
 * once and keeps them in final fields. inflate attaches the layout to the parent and binds through
 * that parent; bind may instead be given a view that already contains these children. The three
 * lookups run in a fixed order, and the first missing one stops binding with an exception naming
 * it.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

public final class ViewGenderSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivGenderIcon;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final ImageView viewBg;

  private ViewGenderSelectorBinding(@NonNull View rootView, @NonNull ImageView ivGenderIcon,
      @NonNull TextView tvGender, @NonNull ImageView viewBg) {
    this.rootView = rootView;
    this.ivGenderIcon = ivGenderIcon;
    this.tvGender = tvGender;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGenderSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_gender_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGenderSelectorBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.iv_gender_icon;
      ImageView ivGenderIcon = rootView.findViewById(id);
      if (ivGenderIcon == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageView viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      return new ViewGenderSelectorBinding(rootView, ivGenderIcon, tvGender, viewBg);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name; for
    // example, the name ends in view_bg if the first two views exist but the background does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
