/*
 * Passes each value given to this Kotlin one-argument function, cast to Either, to
 * MainActivity.onIsPartakeThemeResult through one shared instance that holds no state.
 */
package com.alvevo.wedding.home.ui;

import com.bralefen.kotlin.Either;

import kotlin.jvm.functions.Function1;

public final class EitherCallback implements Function1 {

    public static final EitherCallback instance = new EitherCallback();

    private EitherCallback() {
    }

    @Override
    public final Object invoke(Object result) {
        MainActivity.onIsPartakeThemeResult((Either) result);
        return null;
    }
}
