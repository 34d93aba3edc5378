/*
 * Wraps the single ImageView of the gender layout, which is inflated directly into a required
 * parent that then serves as the binding's root.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;

import java.util.Objects;

public final class LayoutGenderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by gender_age_img, the same id the gender-age binding uses for its image; each binding
   * searches only the root it is given.
   */
  @NonNull
  public final ImageView genderAgeImg;

  private LayoutGenderViewBinding(@NonNull View rootView, @NonNull ImageView genderAgeImg) {
    this.rootView = rootView;
    this.genderAgeImg = genderAgeImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGenderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaching to parent puts the image in parent's tree, and bind searches parent, so an earlier
    // view with that id in parent would be found first.
    inflater.inflate(R.layout.layout_gender_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGenderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gender_age_img;
      ImageView genderAgeImg = rootView.findViewById(id);
      if (genderAgeImg == null) {
        break missingId;
      }

      return new LayoutGenderViewBinding(rootView, genderAgeImg);
    }
    // Reached only when gender_age_img is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
