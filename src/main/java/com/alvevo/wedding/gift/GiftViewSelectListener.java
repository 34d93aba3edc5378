/*
 * Callback fired with the gift the user selected in a gift view.
 */
package com.alvevo.wedding.gift;

import com.alvevo.wedding.gift.model.GiftBean;

import org.jetbrains.annotations.NotNull;

public interface GiftViewSelectListener {
    void onGiftSelected(@NotNull GiftBean gift);
}
