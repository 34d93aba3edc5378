/*
 * Holds the seven ModifyUserItemView rows of the require info layout: height, age, car, house,
 * income, location and minimum education. bind looks up each row by ID under a root view, in the
 * same order as the constructor's parameters, and builds the binding only when every lookup is
 * non-null; otherwise it throws, naming the first missing ID. inflate attaches the layout to a
 * parent and binds from that parent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.alvevo.wedding.user.ui.ModifyUserItemView;

import java.util.Objects;

public final class LayoutModifyUserRequireInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ModifyUserItemView age;

  @NonNull
  public final ModifyUserItemView car;

  @NonNull
  public final ModifyUserItemView height;

  @NonNull
  public final ModifyUserItemView house;

  @NonNull
  public final ModifyUserItemView income;

  @NonNull
  public final ModifyUserItemView location;

  @NonNull
  public final ModifyUserItemView minEdu;

  /**
   * The parameter order, with height first, differs from the field order but matches bind's call,
   * so both must change together if a row is added.
   */
  private LayoutModifyUserRequireInfoBinding(@NonNull View rootView,
      @NonNull ModifyUserItemView height, @NonNull ModifyUserItemView age,
      @NonNull ModifyUserItemView car, @NonNull ModifyUserItemView house,
      @NonNull ModifyUserItemView income, @NonNull ModifyUserItemView location,
      @NonNull ModifyUserItemView minEdu) {
    this.rootView = rootView;
    this.height = height;
    this.age = age;
    this.car = car;
    this.house = house;
    this.income = income;
    this.location = location;
    this.minEdu = minEdu;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModifyUserRequireInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The height row is looked up under modify_user_base_item_height, the same ID name the base
      // info binding uses, while the other rows use modify_user_require_item IDs.
      id = R.id.modify_user_base_item_height;
      ModifyUserItemView height = (ModifyUserItemView) rootView.findViewById(id);
      if (height == null) {
        break missingId;
      }

      id = R.id.modify_user_require_item_age;
      ModifyUserItemView age = (ModifyUserItemView) rootView.findViewById(id);
      if (age == null) {
        break missingId;
      }

      id = R.id.modify_user_require_item_car;
      ModifyUserItemView car = (ModifyUserItemView) rootView.findViewById(id);
      if (car == null) {
        break missingId;
      }

      id = R.id.modify_user_require_item_house;
      ModifyUserItemView house = (ModifyUserItemView) rootView.findViewById(id);
      if (house == null) {
        break missingId;
      }

      id = R.id.modify_user_require_item_income;
      ModifyUserItemView income = (ModifyUserItemView) rootView.findViewById(id);
      if (income == null) {
        break missingId;
      }

      id = R.id.modify_user_require_item_location;
      ModifyUserItemView location = (ModifyUserItemView) rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.modify_user_require_item_min_edu;
      ModifyUserItemView minEdu = (ModifyUserItemView) rootView.findViewById(id);
      if (minEdu == null) {
        break missingId;
      }

      return new LayoutModifyUserRequireInfoBinding(rootView, height, age, car, house, income,
          location, minEdu);
    }
    // getResourceName turns the numeric id into the full resource name for the message; it throws
    // Resources.NotFoundException if no resource has that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and adds it to the given parent, then binds views.
   */
  @NonNull
  public static LayoutModifyUserRequireInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws NullPointerException with the message "parent" when parent is null, before the
    // inflater is touched.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_modify_user_require_info, parent);
    return bind(parent);
  }
}
