/*
 * Callbacks from a user mini card: an action on the user, a click on the user info, a click on the
 * user ID string, or a click on the card itself.
 */
package com.alvevo.wedding.user.ui;

import com.alvevo.wedding.user.model.UserInfoBean;
import com.alvevo.wedding.user.model.UserMiniCardBean;

import org.jetbrains.annotations.NotNull;

public interface MiniCardCallback {
    void onUserInfoAction(@NotNull UserInfoBean user);
    void onUserInfoClick(@NotNull UserInfoBean user);
    void onUserIdClick(@NotNull String userId);
    void onMiniCardClick(@NotNull UserMiniCardBean user);

}
