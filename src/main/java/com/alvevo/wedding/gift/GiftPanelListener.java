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
     * Answers per gift id; giftId is declared non-null and must be supplied.
     */
    boolean isGiftAvailable(@NotNull String giftId);
}
