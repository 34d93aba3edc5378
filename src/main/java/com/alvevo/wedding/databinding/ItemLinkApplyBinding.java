package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;
import com.banyutj.tj.R;
import com.bralefen.baseui.views.widget.PrenticeTextView;
import java.util.Objects;

/**
 * Holds the views of item_link_apply.
 */
public final class ItemLinkApplyBinding implements ViewBinding {
    @NonNull
    public final UserAvatarView applyAvatar;
    @NonNull
    public final TextView tvApplyNickname;
    @NonNull
    public final UserVerifyView userVerifyView;
    @NonNull
    public final PrenticeTextView tvPrentice;
    @NonNull
    public final View vMatchMakerLevel;
    @NonNull
    public final UserLevelView levelPlateView;
    @NonNull
    public final UserPlateView namePlateView;
    @NonNull
    public final TextView tvApplyDesc;
    @NonNull
    public final TextView btnAccept;
    @NonNull
    public final TextView tvWaiting;
    @NonNull
    private final ConstraintLayout rootView;

    private ItemLinkApplyBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarView applyAvatar, @NonNull TextView tvApplyNickname, @NonNull UserVerifyView userVerifyView, @NonNull PrenticeTextView tvPrentice, @NonNull View vMatchMakerLevel, @NonNull UserLevelView levelPlateView, @NonNull UserPlateView namePlateView, @NonNull TextView tvApplyDesc, @NonNull TextView btnAccept, @NonNull TextView tvWaiting) {
        this.rootView = rootView;
        this.applyAvatar = applyAvatar;
        this.tvApplyNickname = tvApplyNickname;
        this.userVerifyView = userVerifyView;
        this.tvPrentice = tvPrentice;
        this.vMatchMakerLevel = vMatchMakerLevel;
        this.levelPlateView = levelPlateView;
        this.namePlateView = namePlateView;
        this.tvApplyDesc = tvApplyDesc;
        this.btnAccept = btnAccept;
        this.tvWaiting = tvWaiting;
    }

    @NonNull
    public static ItemLinkApplyBinding bind(@NonNull View rootView) {
        int id;
        missing: {
            id = R.id.apply_avatar;
            UserAvatarView applyAvatar = (UserAvatarView) rootView.findViewById(id);
            if (applyAvatar == null) break missing;
            id = R.id.tv_apply_nickname;
            TextView tvApplyNickname = (TextView) rootView.findViewById(id);
            if (tvApplyNickname == null) break missing;
            id = R.id.user_verify_view;
            UserVerifyView userVerifyView = (UserVerifyView) rootView.findViewById(id);
            if (userVerifyView == null) break missing;
            id = R.id.tv_prentice;
            PrenticeTextView tvPrentice = (PrenticeTextView) rootView.findViewById(id);
            if (tvPrentice == null) break missing;
            id = R.id.v_match_maker_level;
            View vMatchMakerLevel = (View) rootView.findViewById(id);
            if (vMatchMakerLevel == null) break missing;
            id = R.id.level_plate_view;
            UserLevelView levelPlateView = (UserLevelView) rootView.findViewById(id);
            if (levelPlateView == null) break missing;
            id = R.id.name_plate_view;
            UserPlateView namePlateView = (UserPlateView) rootView.findViewById(id);
            if (namePlateView == null) break missing;
            id = R.id.tv_apply_desc;
            TextView tvApplyDesc = (TextView) rootView.findViewById(id);
            if (tvApplyDesc == null) break missing;
            id = R.id.btn_accept;
            TextView btnAccept = (TextView) rootView.findViewById(id);
            if (btnAccept == null) break missing;
            id = R.id.tv_waiting;
            TextView tvWaiting = (TextView) rootView.findViewById(id);
            if (tvWaiting == null) break missing;
            return new ItemLinkApplyBinding((ConstraintLayout) rootView, applyAvatar, tvApplyNickname, userVerifyView, tvPrentice, vMatchMakerLevel, levelPlateView, namePlateView, tvApplyDesc, btnAccept, tvWaiting);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemLinkApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLinkApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_link_apply, parent, false);
        if (attachToParent) {
            Objects.requireNonNull(parent).addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
