/*
 * Holds references to the nine ModifyUserItemView rows of the base user info layout, one per field
 * such as age, education, height, hometown and nickname. bind fetches every row by ID under a root
 * view, checks each result for null before moving on, and builds the binding only when all nine
 * are found. A missing row ends the search and becomes a NullPointerException naming that row's
 * ID. inflate attaches the layout to a parent and then binds from that parent, which becomes the
 * root.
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

public final class LayoutModifyUserBaseInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ModifyUserItemView age;

  @NonNull
  public final ModifyUserItemView edu;

  @NonNull
  public final ModifyUserItemView height;

  @NonNull
  public final ModifyUserItemView hometown;

  @NonNull
  public final ModifyUserItemView income;

  @NonNull
  public final ModifyUserItemView jiaoyou;

  @NonNull
  public final ModifyUserItemView nickname;

  @NonNull
  public final ModifyUserItemView tag;

  @NonNull
  public final ModifyUserItemView work;

  /**
   * Only bind calls this, passing the rows in the same order the parameters list them; all fields
   * are final and set once.
   */
  private LayoutModifyUserBaseInfoBinding(@NonNull View rootView, @NonNull ModifyUserItemView age,
      @NonNull ModifyUserItemView edu, @NonNull ModifyUserItemView height,
      @NonNull ModifyUserItemView hometown, @NonNull ModifyUserItemView income,
      @NonNull ModifyUserItemView jiaoyou, @NonNull ModifyUserItemView nickname,
      @NonNull ModifyUserItemView tag, @NonNull ModifyUserItemView work) {
    this.rootView = rootView;
    this.age = age;
    this.edu = edu;
    this.height = height;
    this.hometown = hometown;
    this.income = income;
    this.jiaoyou = jiaoyou;
    this.nickname = nickname;
    this.tag = tag;
    this.work = work;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModifyUserBaseInfoBinding bind(@NonNull View rootView) {
    int id;
    // Rows are found one by one from age to work, and id is reassigned before each lookup so that
    // after a break it holds the ID of the absent row. For example, if the layout lacks the income
    // row, the first four lookups succeed and the error carries the resource name of
    // modify_user_base_item_income.
    missingId: {
      id = R.id.modify_user_base_item_age;
      ModifyUserItemView age = (ModifyUserItemView) rootView.findViewById(id);
      if (age == null) {
        break missingId;
      }

      id = R.id.modify_user_base_item_edu;
      ModifyUserItemView edu = (ModifyUserItemView) rootView.findViewById(id);
      if (edu == null) {
        break missingId;
      }

      id = R.id.modify_user_base_item_height;
      ModifyUserItemView height = (ModifyUserItemView) rootView.findViewById(id);
      if (height == null) {
        break missingId;
      }

      id = R.id.modify_user_base_item_hometown;
      ModifyUserItemView hometown = (ModifyUserItemView) rootView.findViewById(id);
      if (hometown == null) {
        break missingId;
      }

      id = R.id.modify_user_base_item_income;
      ModifyUserItemView income = (ModifyUserItemView) rootView.findViewById(id);
      if (income == null) {
        break missingId;
      }

      id = R.id.modify_user_base_item_jiaoyou;
      ModifyUserItemView jiaoyou = (ModifyUserItemView) rootView.findViewById(id);
      if (jiaoyou == null) {
        break missingId;
      }

      id = R.id.modify_user_base_item_nickname;
      ModifyUserItemView nickname = (ModifyUserItemView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.modify_user_base_item_tag;
      ModifyUserItemView tag = (ModifyUserItemView) rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.modify_user_base_item_work;
      ModifyUserItemView work = (ModifyUserItemView) rootView.findViewById(id);
      if (work == null) {
        break missingId;
      }

      // All nine lookups returned non-null views, which satisfies the NonNull fields.
      return new LayoutModifyUserBaseInfoBinding(rootView, age, edu, height, hometown, income,
          jiaoyou, nickname, tag, work);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and adds it to the given parent, then binds views.
   */
  @NonNull
  public static LayoutModifyUserBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaching to parent means getRoot returns parent, not the inflated layout's top view.
    inflater.inflate(R.layout.layout_modify_user_base_info, parent);
    return bind(parent);
  }
}
