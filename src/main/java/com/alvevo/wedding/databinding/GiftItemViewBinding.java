package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

/**
 * Holds the gift image of gift_item_view (a merge layout) under its parent.
 */
public final class GiftItemViewBinding implements ViewBinding {
    @NonNull
    public final SimpleDraweeView giftImage;
    @NonNull
    private final View rootView;

    private GiftItemViewBinding(@NonNull View rootView, @NonNull SimpleDraweeView giftImage) {
        this.rootView = rootView;
        this.giftImage = giftImage;
    }

    @NonNull
    public static GiftItemViewBinding bind(@NonNull View rootView) {
        int id = R.id.gift_image;
        SimpleDraweeView giftImage = (SimpleDraweeView) rootView.findViewById(R.id.gift_image);
        if (giftImage != null) {
            return new GiftItemViewBinding(rootView, giftImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static GiftItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.gift_item_view, parent);
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
