/*
 * Gives typed access to the IM recommend layout's icon image and text. inflate adds the layout's
 * content to the caller's parent and binds against that parent, which becomes the root. bind looks
 * up both children by id in order and throws with the resource name of whichever is missing first.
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

public final class LayoutImRecommendBinding implements ViewBinding {
    @NonNull
    public final SimpleDraweeView iconView;
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView textView;

    private LayoutImRecommendBinding(@NonNull View rootView, @NonNull SimpleDraweeView iconView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.textView = textView;
    }

    @NonNull
    public static LayoutImRecommendBinding bind(@NonNull View rootView) {
        // id tracks the current lookup; e.g. if im_recommend_icon resolves but im_recommend_tv
        // does not, the exception names im_recommend_tv.
        int id = R.id.im_recommend_icon;
        SimpleDraweeView iconView = (SimpleDraweeView) rootView.findViewById(R.id.im_recommend_icon);
        if (iconView != null) {
            id = R.id.im_recommend_tv;
            TextView textView = (TextView) rootView.findViewById(R.id.im_recommend_tv);
            if (textView != null) {
                return new LayoutImRecommendBinding(rootView, iconView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutImRecommendBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before inflating.
        Objects.requireNonNull(parent, "parent");
        // A non-null root without an attach flag makes LayoutInflater add the content to parent
        // itself.
        inflater.inflate(R.layout.layout_im_recommend, parent);
        // Lookups run over all of parent, so the icon and text are found anywhere inside it.
        return bind(parent);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
