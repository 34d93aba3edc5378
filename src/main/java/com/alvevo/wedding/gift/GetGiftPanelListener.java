/*
 * Callback that receives a loaded gift category for the gift panel.
 */
package com.alvevo.wedding.gift;

import com.alvevo.wedding.gift.model.GiftCategory;

import org.jetbrains.annotations.NotNull;

/**
 * 礼物面板数据回调。
 */
public interface GetGiftPanelListener {
    void onGetGiftPanel(@NotNull GiftCategory category);
}
