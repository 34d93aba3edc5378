/*
 * Callbacks a live view raises to its host: sending text or a custom message, tapping or following
 * a user, closing the live, and refreshing.
 */
package com.alvevo.wedding.live;

import com.lormera.message.msgbean.BaseCustomMsgBean;
import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface LiveViewListener {
    void onTextSend(@NotNull String content);

    void onCustomMsg(@NotNull BaseCustomMsgBean msgBean);

    void onUserInfoClick(@NotNull UserInfoBean userInfoBean);

    void onUserFollow(@NotNull UserInfoBean userInfoBean);

    void onLiveClose();

    void onRefresh();
}
