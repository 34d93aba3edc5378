/*
 * Callback that reports the price string a user picked.
 */
package com.alvevo.wedding.setting.view;

import org.jetbrains.annotations.NotNull;

public interface LinkPriceSelectListener {
    void onPriceSelected(@NotNull String price);
}
