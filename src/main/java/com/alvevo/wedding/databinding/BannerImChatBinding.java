/*
 * Binds the banner_im_chat layout's Banner and CardView into a container supplied by the caller.
 * inflate adds the layout into parent and binds parent itself as the root. bind throws with the
 * name of whichever of banner or cardview_banner it fails to find first.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.youth.banner.Banner;

import java.util.Objects;

public final class BannerImChatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final CardView cardviewBanner;

  private BannerImChatBinding(@NonNull View rootView, @NonNull Banner banner,
      @NonNull CardView cardviewBanner) {
    this.rootView = rootView;
    this.banner = banner;
    this.cardviewBanner = cardviewBanner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout's views are added into it and parent becomes the root.
   */
  @NonNull
  public static BannerImChatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a NullPointerException with message "parent" before inflating when parent is null.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.banner_im_chat, parent);
    // Binding parent means lookups cover anything already in parent as well as the newly added
    // views.
    return bind(parent);
  }

  @NonNull
  public static BannerImChatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is stored before each lookup so the exception can name the first missing view; banner is
    // checked before cardview_banner.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cardview_banner;
      CardView cardviewBanner = rootView.findViewById(id);
      if (cardviewBanner == null) {
        break missingId;
      }

      return new BannerImChatBinding(rootView, banner, cardviewBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
