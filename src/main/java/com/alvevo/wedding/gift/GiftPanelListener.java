package com.alvevo.wedding.gift;

import org.jetbrains.annotations.NotNull;

/**
 * 礼物面板事件回调。
 */
public interface GiftPanelListener {
    void onPanelClose();

    void onPanelRefresh();

    void onPanelVisibilityChanged(boolean isVisible);

    /**
     * Answers per receiver uid (the panel's selected user); uid is declared non-null.
     */
    boolean isGiftAvailable(@NotNull String uid);
}
