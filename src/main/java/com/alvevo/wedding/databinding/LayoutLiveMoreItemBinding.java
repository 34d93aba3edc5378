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

/**
 * Holds the icon and text of layout_live_more_item (a merge layout) under its parent.
 */
public final class LayoutLiveMoreItemBinding implements ViewBinding {
    @NonNull
    public final SimpleDraweeView liveMoreItemIcon;
    @NonNull
    public final TextView liveMoreItemTv;
    @NonNull
    private final View rootView;

    private LayoutLiveMoreItemBinding(@NonNull View rootView, @NonNull SimpleDraweeView liveMoreItemIcon, @NonNull TextView liveMoreItemTv) {
        this.rootView = rootView;
        this.liveMoreItemIcon = liveMoreItemIcon;
        this.liveMoreItemTv = liveMoreItemTv;
    }

    @NonNull
    public static LayoutLiveMoreItemBinding bind(@NonNull View rootView) {
        int id = R.id.live_more_item_icon;
        SimpleDraweeView liveMoreItemIcon = (SimpleDraweeView) rootView.findViewById(R.id.live_more_item_icon);
        if (liveMoreItemIcon != null) {
            id = R.id.live_more_item_tv;
            TextView liveMoreItemTv = (TextView) rootView.findViewById(R.id.live_more_item_tv);
            if (liveMoreItemTv != null) {
                return new LayoutLiveMoreItemBinding(rootView, liveMoreItemIcon, liveMoreItemTv);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutLiveMoreItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_live_more_item, parent);
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
