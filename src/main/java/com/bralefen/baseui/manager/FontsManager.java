/*
 * Lazily loads three bundled font files from the app's assets through AppEnv's context. Each
 * Typeface is kept in a static field, so every later call for the same font returns that one
 * cached instance.
 */
package com.bralefen.baseui.manager;

import android.graphics.Typeface;

import com.bralefen.env.AppEnv;

public class FontsManager {
    private static Typeface dinAlternateBold;
    private static Typeface dinCondensedBold;
    private static Typeface comboAnimationNumber;

    public static Typeface getDinAlternateBold() {
        // A null field means the font is not loaded yet, so the asset is read only on the first
        // call.
        if (dinAlternateBold == null) {
            dinAlternateBold = Typeface.createFromAsset(AppEnv.getContext().getAssets(), "fonts/DIN-Alternate-Bold.ttf");
        }
        return dinAlternateBold;
    }

    public static Typeface getDinCondensedBold() {
        if (dinCondensedBold == null) {
            dinCondensedBold = Typeface.createFromAsset(AppEnv.getContext().getAssets(), "fonts/DIN-Condensed-Bold.ttf");
        }
        return dinCondensedBold;
    }

    public static Typeface getComboAnimationNumber() {
        if (comboAnimationNumber == null) {
            comboAnimationNumber = Typeface.createFromAsset(AppEnv.getContext().getAssets(), "fonts/combo_animation_number.ttf");
        }
        return comboAnimationNumber;
    }
}
