package com.alvevo.wedding.live.ui;

import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface LiveHostListener {
    /**
     * Both callbacks receive a non-null user, per the annotations.
     */
    void onHostFollowClick(@NotNull UserInfoBean userInfoBean);

    void onHostAvatarClick(@NotNull UserInfoBean userBase);
}
