/*
 * Gives typed access to the five required views of the gift mission layout: the animation view,
 * the icon, the icon container, the progress view and the tips text. inflate adds the inflated
 * content to the caller's parent and then passes that parent to bind, so the parent becomes the
 * binding's root. bind looks up each view by id in a fixed order. It builds the binding only when
 * every lookup succeeds, and otherwise throws with the name of the first id that was not found.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.mission.ui.GiftMissionProgressView;

import java.util.Objects;

public final class LayoutGiftMissionBinding implements ViewBinding {
    @NonNull
    public final SimpleDraweeView animView;
    @NonNull
    public final SimpleDraweeView iconView;
    @NonNull
    public final RelativeLayout iconContainer;
    @NonNull
    public final GiftMissionProgressView progressView;
    /**
     * Holds whatever view bind was given; when the binding comes from inflate this is the caller's
     * parent, not a view created for this layout.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tipsView;

    private LayoutGiftMissionBinding(@NonNull View rootView, @NonNull SimpleDraweeView animView, @NonNull SimpleDraweeView iconView, @NonNull RelativeLayout iconContainer, @NonNull GiftMissionProgressView progressView, @NonNull TextView tipsView) {
        this.rootView = rootView;
        this.animView = animView;
        this.iconView = iconView;
        this.iconContainer = iconContainer;
        this.progressView = progressView;
        this.tipsView = tipsView;
    }

    @NonNull
    public static LayoutGiftMissionBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so a null result leaves the exception
        // naming it; e.g. if gift_mission_anim_view and gift_mission_icon resolve but
        // gift_mission_icon_container does not, id stays gift_mission_icon_container.
        int id = R.id.gift_mission_anim_view;
        SimpleDraweeView animView = (SimpleDraweeView) rootView.findViewById(R.id.gift_mission_anim_view);
        if (animView != null) {
            id = R.id.gift_mission_icon;
            SimpleDraweeView iconView = (SimpleDraweeView) rootView.findViewById(R.id.gift_mission_icon);
            if (iconView != null) {
                id = R.id.gift_mission_icon_container;
                RelativeLayout iconContainer = (RelativeLayout) rootView.findViewById(R.id.gift_mission_icon_container);
                if (iconContainer != null) {
                    id = R.id.gift_mission_progress;
                    GiftMissionProgressView progressView = (GiftMissionProgressView) rootView.findViewById(R.id.gift_mission_progress);
                    if (progressView != null) {
                        id = R.id.gift_mission_tips;
                        TextView tipsView = (TextView) rootView.findViewById(R.id.gift_mission_tips);
                        if (tipsView != null) {
                            return new LayoutGiftMissionBinding(rootView, animView, iconView, iconContainer, progressView, tipsView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutGiftMissionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails fast with the message "parent", because this inflate has nowhere else to put the
        // layout's content.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, LayoutInflater attaches the content to parent
        // itself, so the returned view is ignored.
        inflater.inflate(R.layout.layout_gift_mission, parent);
        return bind(parent);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
