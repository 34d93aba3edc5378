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

/**
 * Binds layout_privacy_item (a <merge> layout: the parent is the root).
 */
public final class LayoutPrivacyItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView privacyItemTitle;

  @NonNull
  public final TextView privacyItemDesc;

  @NonNull
  public final ImageView privacyItemSwitch;

  private LayoutPrivacyItemBinding(@NonNull View rootView, @NonNull TextView privacyItemTitle, @NonNull TextView privacyItemDesc, @NonNull ImageView privacyItemSwitch) {
    this.rootView = rootView;
    this.privacyItemTitle = privacyItemTitle;
    this.privacyItemDesc = privacyItemDesc;
    this.privacyItemSwitch = privacyItemSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_privacy_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPrivacyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.privacy_item_title;
      TextView privacyItemTitle = rootView.findViewById(id);
      if (privacyItemTitle == null) {
        break missingId;
      }

      id = R.id.privacy_item_desc;
      TextView privacyItemDesc = rootView.findViewById(id);
      if (privacyItemDesc == null) {
        break missingId;
      }

      id = R.id.privacy_item_switch;
      ImageView privacyItemSwitch = rootView.findViewById(id);
      if (privacyItemSwitch == null) {
        break missingId;
      }

      return new LayoutPrivacyItemBinding(rootView, privacyItemTitle, privacyItemDesc, privacyItemSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
