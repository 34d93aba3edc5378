package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

/**
 * Binds layout_sweet_upgrade (a <merge> layout: the parent is the root).
 */
public final class LayoutSweetUpgradeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView upgradeAvatarLeft;

  @NonNull
  public final SimpleDraweeView upgradeAvatarRight;

  @NonNull
  public final SimpleDraweeView upgradeBg;

  @NonNull
  public final SimpleDraweeView upgradeHeart;

  @NonNull
  public final TextView upgradeSweetTitle;

  private LayoutSweetUpgradeBinding(@NonNull View rootView, @NonNull SimpleDraweeView upgradeAvatarLeft, @NonNull SimpleDraweeView upgradeAvatarRight, @NonNull SimpleDraweeView upgradeBg, @NonNull SimpleDraweeView upgradeHeart, @NonNull TextView upgradeSweetTitle) {
    this.rootView = rootView;
    this.upgradeAvatarLeft = upgradeAvatarLeft;
    this.upgradeAvatarRight = upgradeAvatarRight;
    this.upgradeBg = upgradeBg;
    this.upgradeHeart = upgradeHeart;
    this.upgradeSweetTitle = upgradeSweetTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSweetUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_sweet_upgrade, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSweetUpgradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upgrade_avatar_left;
      SimpleDraweeView upgradeAvatarLeft = rootView.findViewById(id);
      if (upgradeAvatarLeft == null) {
        break missingId;
      }

      id = R.id.upgrade_avatar_right;
      SimpleDraweeView upgradeAvatarRight = rootView.findViewById(id);
      if (upgradeAvatarRight == null) {
        break missingId;
      }

      id = R.id.upgrade_bg;
      SimpleDraweeView upgradeBg = rootView.findViewById(id);
      if (upgradeBg == null) {
        break missingId;
      }

      id = R.id.upgrade_heart;
      SimpleDraweeView upgradeHeart = rootView.findViewById(id);
      if (upgradeHeart == null) {
        break missingId;
      }

      id = R.id.upgrade_sweet_title;
      TextView upgradeSweetTitle = rootView.findViewById(id);
      if (upgradeSweetTitle == null) {
        break missingId;
      }

      return new LayoutSweetUpgradeBinding(rootView, upgradeAvatarLeft, upgradeAvatarRight, upgradeBg, upgradeHeart, upgradeSweetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
