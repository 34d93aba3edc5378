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
 * Binds layout_price_item (a <merge> layout: the parent is the root).
 */
public final class LayoutPriceItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView priceItemContent;

  @NonNull
  public final TextView priceItemDesc;

  @NonNull
  public final ImageView priceItemSwitch;

  private LayoutPriceItemBinding(@NonNull View rootView, @NonNull TextView priceItemContent, @NonNull TextView priceItemDesc, @NonNull ImageView priceItemSwitch) {
    this.rootView = rootView;
    this.priceItemContent = priceItemContent;
    this.priceItemDesc = priceItemDesc;
    this.priceItemSwitch = priceItemSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPriceItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_price_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPriceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.price_item_content;
      TextView priceItemContent = rootView.findViewById(id);
      if (priceItemContent == null) {
        break missingId;
      }

      id = R.id.price_item_desc;
      TextView priceItemDesc = rootView.findViewById(id);
      if (priceItemDesc == null) {
        break missingId;
      }

      id = R.id.price_item_switch;
      ImageView priceItemSwitch = rootView.findViewById(id);
      if (priceItemSwitch == null) {
        break missingId;
      }

      return new LayoutPriceItemBinding(rootView, priceItemContent, priceItemDesc, priceItemSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
