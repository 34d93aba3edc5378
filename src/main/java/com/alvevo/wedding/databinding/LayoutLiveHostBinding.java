package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.avatar.UserAvatarView;
import com.banyutj.tj.R;

import java.util.Objects;

/**
 * Holds the views of layout_live_host (a merge layout: host avatar, name, id, join button and the single-group
 * strip) under its parent.
 */
public final class LayoutLiveHostBinding implements ViewBinding {
    @NonNull
    public final UserAvatarView liveHostAvatar;
    @NonNull
    public final TextView liveHostNickname;
    @NonNull
    public final TextView liveHostId;
    @NonNull
    public final TextView liveHostSingleGroup;
    @NonNull
    public final ConstraintLayout clSingleGroupContainer;
    @NonNull
    public final UserAvatarView sdvSingleGroup1;
    @NonNull
    public final UserAvatarView sdvSingleGroup2;
    @NonNull
    public final UserAvatarView sdvSingleGroup3;
    @NonNull
    public final TextView liveHostSingleGroupNum;
    @NonNull
    private final View rootView;

    private LayoutLiveHostBinding(@NonNull View rootView, @NonNull UserAvatarView liveHostAvatar, @NonNull TextView liveHostNickname, @NonNull TextView liveHostId, @NonNull TextView liveHostSingleGroup, @NonNull ConstraintLayout clSingleGroupContainer, @NonNull UserAvatarView sdvSingleGroup1, @NonNull UserAvatarView sdvSingleGroup2, @NonNull UserAvatarView sdvSingleGroup3, @NonNull TextView liveHostSingleGroupNum) {
        this.rootView = rootView;
        this.liveHostAvatar = liveHostAvatar;
        this.liveHostNickname = liveHostNickname;
        this.liveHostId = liveHostId;
        this.liveHostSingleGroup = liveHostSingleGroup;
        this.clSingleGroupContainer = clSingleGroupContainer;
        this.sdvSingleGroup1 = sdvSingleGroup1;
        this.sdvSingleGroup2 = sdvSingleGroup2;
        this.sdvSingleGroup3 = sdvSingleGroup3;
        this.liveHostSingleGroupNum = liveHostSingleGroupNum;
    }

    @NonNull
    public static LayoutLiveHostBinding bind(@NonNull View rootView) {
        int id;
        missing: {
            id = R.id.live_host_avatar;
            UserAvatarView liveHostAvatar = (UserAvatarView) rootView.findViewById(id);
            if (liveHostAvatar == null) break missing;
            id = R.id.live_host_nickname;
            TextView liveHostNickname = (TextView) rootView.findViewById(id);
            if (liveHostNickname == null) break missing;
            id = R.id.live_host_id;
            TextView liveHostId = (TextView) rootView.findViewById(id);
            if (liveHostId == null) break missing;
            id = R.id.live_host_single_group;
            TextView liveHostSingleGroup = (TextView) rootView.findViewById(id);
            if (liveHostSingleGroup == null) break missing;
            id = R.id.cl_single_group_container;
            ConstraintLayout clSingleGroupContainer = (ConstraintLayout) rootView.findViewById(id);
            if (clSingleGroupContainer == null) break missing;
            id = R.id.sdv_single_group_1;
            UserAvatarView sdvSingleGroup1 = (UserAvatarView) rootView.findViewById(id);
            if (sdvSingleGroup1 == null) break missing;
            id = R.id.sdv_single_group_2;
            UserAvatarView sdvSingleGroup2 = (UserAvatarView) rootView.findViewById(id);
            if (sdvSingleGroup2 == null) break missing;
            id = R.id.sdv_single_group_3;
            UserAvatarView sdvSingleGroup3 = (UserAvatarView) rootView.findViewById(id);
            if (sdvSingleGroup3 == null) break missing;
            id = R.id.live_host_single_group_num;
            TextView liveHostSingleGroupNum = (TextView) rootView.findViewById(id);
            if (liveHostSingleGroupNum == null) break missing;
            return new LayoutLiveHostBinding(rootView, liveHostAvatar, liveHostNickname, liveHostId, liveHostSingleGroup, clSingleGroupContainer, sdvSingleGroup1, sdvSingleGroup2, sdvSingleGroup3, liveHostSingleGroupNum);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutLiveHostBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_live_host, parent);
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
