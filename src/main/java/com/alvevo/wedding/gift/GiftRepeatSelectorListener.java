/*
 * Callback for a repeat-count selector: popup visibility changes and the chosen repeat option.
 */
package com.alvevo.wedding.gift;

import com.alvevo.wedding.gift.model.GiftRepeat;

import org.jetbrains.annotations.NotNull;

public interface GiftRepeatSelectorListener {
    void onPopVisible(boolean isShow);

    void onSelectItem(@NotNull GiftRepeat repeat);
}
