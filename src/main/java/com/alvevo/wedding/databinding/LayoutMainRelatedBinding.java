package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.avatar.UserAvatarView;

import com.banyutj.tj.R;

import java.util.Objects;

/**
 * Views of layout_main_related.
 */
public final class LayoutMainRelatedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final UserAvatarView suitAvatar;

  @NonNull
  public final UserAvatarView recordAvatar;

  @NonNull
  public final TextView recordNum;

  private LayoutMainRelatedBinding(@NonNull View rootView, @NonNull UserAvatarView suitAvatar, @NonNull UserAvatarView recordAvatar, @NonNull TextView recordNum) {
    this.rootView = rootView;
    this.suitAvatar = suitAvatar;
    this.recordAvatar = recordAvatar;
    this.recordNum = recordNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout into the given parent (a <merge> root), then binds views.
   */
  @NonNull
  public static LayoutMainRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_main_related, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMainRelatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_related_suit_avatar;
      UserAvatarView suitAvatar = rootView.findViewById(id);
      if (suitAvatar == null) {
        break missingId;
      }

      id = R.id.main_related_record_avatar;
      UserAvatarView recordAvatar = rootView.findViewById(id);
      if (recordAvatar == null) {
        break missingId;
      }

      id = R.id.main_related_record_num;
      TextView recordNum = rootView.findViewById(id);
      if (recordNum == null) {
        break missingId;
      }

      return new LayoutMainRelatedBinding(rootView, suitAvatar, recordAvatar, recordNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
