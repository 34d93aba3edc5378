/*
 * Holds direct references to the avatar image view and the two text views of the
 * view_change_user_avatar layout, so callers reach them without searching the tree again. inflate
 * attaches the layout under the supplied parent and hands that parent to bind, which makes the
 * parent the root. bind can also be called alone on any view that already contains the three
 * children. A returned binding always has every field set, because bind throws before constructing
 * one if any lookup fails.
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

import java.util.Objects;

public final class ViewChangeUserAvatarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView changeUserAvatar;

  @NonNull
  public final TextView changeUserAvatarAudit;

  @NonNull
  public final TextView changeUserAvatarTips;

  private ViewChangeUserAvatarBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView changeUserAvatar, @NonNull TextView changeUserAvatarAudit,
      @NonNull TextView changeUserAvatarTips) {
    this.rootView = rootView;
    this.changeUserAvatar = changeUserAvatar;
    this.changeUserAvatarAudit = changeUserAvatarAudit;
    this.changeUserAvatarTips = changeUserAvatarTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to parent because parent is non-null, which is
    // why bind searches parent rather than a separately returned view.
    inflater.inflate(R.layout.view_change_user_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChangeUserAvatarBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.change_user_avatar;
      SimpleDraweeView changeUserAvatar = rootView.findViewById(id);
      if (changeUserAvatar == null) {
        break missingId;
      }

      id = R.id.change_user_avatar_audit;
      TextView changeUserAvatarAudit = rootView.findViewById(id);
      if (changeUserAvatarAudit == null) {
        break missingId;
      }

      id = R.id.change_user_avatar_tips;
      TextView changeUserAvatarTips = rootView.findViewById(id);
      if (changeUserAvatarTips == null) {
        break missingId;
      }

      return new ViewChangeUserAvatarBinding(rootView, changeUserAvatar, changeUserAvatarAudit,
          changeUserAvatarTips);
    }
    // id still holds the last id tried, so the message names the first missing child in lookup
    // order; for example, it names change_user_avatar_audit when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
