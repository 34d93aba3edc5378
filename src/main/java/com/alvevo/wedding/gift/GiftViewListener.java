package com.alvevo.wedding.gift;

import com.alvevo.wedding.gift.model.GiftBean;
import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

/**
 * 礼物视图事件回调。
 */
public interface GiftViewListener {
    void onVisibilityChanged(boolean isVisible);

    /**
     * The gift and user arguments are declared non-null for both click callbacks.
     */
    void onGiftClick(@NotNull GiftBean gift);

    void onUserClick(@NotNull UserInfoBean user);

    /** A backpack item (its relate_id) was tapped a second time: it is sent. */
    default void onBackpackClick(@NotNull String relateId) {
    }
}
