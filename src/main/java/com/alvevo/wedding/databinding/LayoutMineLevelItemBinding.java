/*
 * Holds typed references to the four views of the mine level item layout: an icon, a title, a
 * value text and a UserLevelView. bind looks each one up by ID under a given root and either
 * returns a binding holding them all or throws, naming the first ID it could not find. inflate
 * adds the layout to a parent and then runs bind on that parent, so the parent becomes the
 * binding's root.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.user.ui.UserLevelView;

import java.util.Objects;

public final class LayoutMineLevelItemBinding implements ViewBinding {
  /**
   * The view the IDs were searched under; getRoot hands it back unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private LayoutMineLevelItemBinding(@NonNull View rootView, @NonNull SimpleDraweeView icon,
      @NonNull TextView title, @NonNull TextView value, @NonNull UserLevelView levelView) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.value = value;
    this.levelView = levelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineLevelItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that was not found; reaching the return means all four views exist.
    missingId: {
      id = R.id.mine_item_icon;
      SimpleDraweeView icon = (SimpleDraweeView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mine_item_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.mine_item_value;
      TextView value = (TextView) rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.user_level_view;
      UserLevelView levelView = (UserLevelView) rootView.findViewById(id);
      if (levelView == null) {
        break missingId;
      }

      return new LayoutMineLevelItemBinding(rootView, icon, title, value, levelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and adds it to the given parent, then binds views.
   */
  @NonNull
  public static LayoutMineLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_mine_level_item, parent);
    return bind(parent);
  }
}
