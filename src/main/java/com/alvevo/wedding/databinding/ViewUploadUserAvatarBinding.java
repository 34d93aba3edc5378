/*
 * Binds the avatar image view, the audit text, the delete image and the vMask image of the
 * view_upload_user_avatar layout to final fields. inflate attaches the layout beneath the given
 * parent and then binds against that parent, so getRoot returns the parent. bind can also be
 * applied directly to an existing view that holds these four children. The binding is constructed
 * only after all four lookups succeed, so every field of a returned binding is set.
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
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class ViewUploadUserAvatarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView changeUserAvatar;

  @NonNull
  public final TextView changeUserAvatarAudit;

  @NonNull
  public final ImageView changeUserAvatarDelete;

  @NonNull
  public final ImageView vMask;

  private ViewUploadUserAvatarBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView changeUserAvatar, @NonNull TextView changeUserAvatarAudit,
      @NonNull ImageView changeUserAvatarDelete, @NonNull ImageView vMask) {
    this.rootView = rootView;
    this.changeUserAvatar = changeUserAvatar;
    this.changeUserAvatarAudit = changeUserAvatarAudit;
    this.changeUserAvatarDelete = changeUserAvatarDelete;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejecting null here matters because parent doubles as the root that bind searches and that
    // getRoot returns.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_upload_user_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUploadUserAvatarBinding bind(@NonNull View rootView) {

    int id;
    // Each lookup that returns null jumps past the return with id naming that view. For instance,
    // if change_user_avatar_delete is absent, the later v_mask lookup never runs and the exception
    // names the delete view.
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

      id = R.id.change_user_avatar_delete;
      ImageView changeUserAvatarDelete = rootView.findViewById(id);
      if (changeUserAvatarDelete == null) {
        break missingId;
      }

      id = R.id.v_mask;
      ImageView vMask = rootView.findViewById(id);
      if (vMask == null) {
        break missingId;
      }

      return new ViewUploadUserAvatarBinding(rootView, changeUserAvatar, changeUserAvatarAudit,
          changeUserAvatarDelete, vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
