/*
 * Holds the image and text views of a gender-age layout that is inflated straight into a required
 * parent; bind then finds both children under that parent and throws, naming the first one
 * missing.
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

public final class LayoutGenderAgeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView genderAgeImg;

  @NonNull
  public final TextView genderAgeValue;

  private LayoutGenderAgeViewBinding(@NonNull View rootView, @NonNull ImageView genderAgeImg,
      @NonNull TextView genderAgeValue) {
    this.rootView = rootView;
    this.genderAgeImg = genderAgeImg;
    this.genderAgeValue = genderAgeValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGenderAgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is parent, before
    // inflation.
    Objects.requireNonNull(parent, "parent");
    // Attaches the layout to parent, so bind must search from parent rather than from a returned
    // root; any earlier view in parent with a matching id would be found first.
    inflater.inflate(R.layout.layout_gender_age_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGenderAgeViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.gender_age_img;
      ImageView genderAgeImg = rootView.findViewById(id);
      if (genderAgeImg == null) {
        break missingId;
      }

      id = R.id.gender_age_value;
      TextView genderAgeValue = rootView.findViewById(id);
      if (genderAgeValue == null) {
        break missingId;
      }

      return new LayoutGenderAgeViewBinding(rootView, genderAgeImg, genderAgeValue);
    }
    // If gender_age_img is missing, the text view is never checked; if only gender_age_value is
    // missing, id holds that id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
